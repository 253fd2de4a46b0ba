/*
 * Binds the views of the address-choosing screen to fields of an AddressChooseActivity and routes
 * clicks on six views to the activity's single onClick method. The one-argument constructor
 * searches the activity's whole window. The two-argument constructor looks each id up under the
 * given root and casts it to the field's type. Every view that gets a click listener is also kept
 * in a field of this binding, so unbind can detach the listener later. unbind clears the
 * activity's fields and those references, and it may run only once.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

import com.baidu.mapapi.map.MapView;

public class AddressChooseActivity_ViewBinding implements Unbinder {
  private AddressChooseActivity target;

  /**
   * Each view7f... field holds one clickable view until unbind; all six are needed there to remove
   * their listeners.
   */
  private View view7f0902cc;

  private View view7f0902e9;

  private View view7f090387;

  private View view7f0901bf;

  private View view7f0902c8;

  private View view7f0902c9;

  public AddressChooseActivity_ViewBinding(AddressChooseActivity target) {
    // Uses the decor view of the activity's window as the search root, so any id in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddressChooseActivity_ViewBinding(final AddressChooseActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the error raised when the required view is absent
    // from the layout.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", LinearLayout.class);
    // The description names both the field and the method, because this view is both stored on the
    // activity and given a click handler.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view7f0902cc = view;
    // DebouncingOnClickListener filters out repeat clicks that arrive in quick succession, then
    // passes the view on to the activity's shared onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMap = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'llMap'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", FrameLayout.class);
    view7f0902c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.location_search, "field 'locationSearch' and method 'onClick'");
    target.locationSearch = Utils.castView(view, R.id.location_search, "field 'locationSearch'", EditText.class);
    view7f0902e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvMaplist = Utils.findRequiredViewAsType(source, R.id.rv_maplist, "field 'rvMaplist'", RecyclerView.class);
    target.pbMapInLoad = Utils.findRequiredViewAsType(source, R.id.pb_map_in_load, "field 'pbMapInLoad'", ProgressBar.class);
    target.tvBabyName = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'tvBabyName'", TextView.class);
    target.tvOrvis = Utils.findRequiredViewAsType(source, R.id.tv_orvis, "field 'tvOrvis'", TextView.class);
    target.rvAddresslist = Utils.findRequiredViewAsType(source, R.id.rv_addresslist, "field 'rvAddresslist'", RecyclerView.class);
    target.pbAddressLoad = Utils.findRequiredViewAsType(source, R.id.pb_address_load, "field 'pbAddressLoad'", ProgressBar.class);
    // Views bound only for their click handler get no activity field, so this binding's field is
    // the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.city, "method 'onClick'");
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detailedaddress, "method 'onClick'");
    view7f0902c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_vb_back, "method 'onClick'");
    view7f090387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes a local copy before clearing the field, so the activity's fields can still be reached
    // below.
    AddressChooseActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.ivClear = null;
    target.llMap = null;
    target.llAddress = null;
    target.mMapView = null;
    target.locationSearch = null;
    target.rvMaplist = null;
    target.pbMapInLoad = null;
    target.tvBabyName = null;
    target.tvOrvis = null;
    target.rvAddresslist = null;
    target.pbAddressLoad = null;

    // Removing each listener drops the anonymous classes that captured target, so the views no
    // longer refer to the activity.
    view7f0902cc.setOnClickListener(null);
    view7f0902cc = null;
    view7f0902c8.setOnClickListener(null);
    view7f0902c8 = null;
    view7f0902e9.setOnClickListener(null);
    view7f0902e9 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f0902c9.setOnClickListener(null);
    view7f0902c9 = null;
    view7f090387.setOnClickListener(null);
    view7f090387 = null;
  }
}
