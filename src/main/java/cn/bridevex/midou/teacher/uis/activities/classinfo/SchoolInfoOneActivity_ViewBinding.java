/*
 * Looks up each view of the activity's layout by id and assigns it to the matching activity field.
 * Three views, tv_edit, rls and rl_buttom, send clicks to the activity's onClick through a
 * debouncing listener. unbind clears every field and listener and may run only once.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.uis.widgets.FramentFWidth;

import com.baidu.mapapi.map.MapView;

public class SchoolInfoOneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws.
   */
  private SchoolInfoOneActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131297218;

  private View view2131296970;

  private View view2131296933;

  @UiThread
  public SchoolInfoOneActivity_ViewBinding(SchoolInfoOneActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolInfoOneActivity_ViewBinding(final SchoolInfoOneActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, so layout and
    // fields must stay in step.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.nsvView = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'nsvView'", NestedScrollView.class);
    target.ffFwidth = Utils.findRequiredViewAsType(source, R.id.ff_fwidth, "field 'ffFwidth'", FramentFWidth.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivHeaders = Utils.findRequiredViewAsType(source, R.id.iv_agent_head, "field 'ivHeaders'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'ivV'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // tv_edit is both a bound field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    view2131297218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rls, "field 'rls' and method 'onClick'");
    target.rls = Utils.castView(view, R.id.rls, "field 'rls'", ImageView.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_buttom only routes clicks and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.rl_buttom, "method 'onClick'");
    view2131296933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolInfoOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.nsvView = null;
    target.ffFwidth = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.ivHeaders = null;
    target.tvName = null;
    target.ivV = null;
    target.tvDescription = null;
    target.tvEdit = null;
    target.rls = null;

    // Removing the listeners drops their references to the activity along with the view
    // references.
    view2131297218.setOnClickListener(null);
    view2131297218 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
  }
}
