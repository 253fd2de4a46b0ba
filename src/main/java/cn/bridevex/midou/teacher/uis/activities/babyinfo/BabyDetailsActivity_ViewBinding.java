/*
 * Looks up eleven view fields of BabyDetailsActivity by id under a root view. Clicks on three
 * views, ll_edit_babyinfos, tv_share and ll_dynamic, all go to its single onViewClicked, which
 * must tell them apart by view id. unbind nulls the fields and detaches the three listeners.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.uis.widgets.VpSwipeRefreshLayout;

public class BabyDetailsActivity_ViewBinding implements Unbinder {
  private BabyDetailsActivity target;

  /**
   * Each of these three fields keeps one clicked view so unbind can remove its listener; they hold
   * no other state.
   */
  private View view2131296741;

  private View view2131297299;

  private View view2131296736;

  @UiThread
  public BabyDetailsActivity_ViewBinding(BabyDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyDetailsActivity_ViewBinding(final BabyDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent or has another type, so layout
    // changes must keep these ids and classes.
    target.ivHeaders = Utils.findRequiredViewAsType(source, R.id.iv_headers, "field 'ivHeaders'", ImageView.class);
    target.tvNameandGenders = Utils.findRequiredViewAsType(source, R.id.tv_nameand_genders, "field 'tvNameandGenders'", TextView.class);
    target.tvAges = Utils.findRequiredViewAsType(source, R.id.tv_ages, "field 'tvAges'", TextView.class);
    target.numDynamics = Utils.findRequiredViewAsType(source, R.id.num_dynamics, "field 'numDynamics'", TextView.class);
    target.numFriendss = Utils.findRequiredViewAsType(source, R.id.num_friendss, "field 'numFriendss'", TextView.class);
    target.numTeachers = Utils.findRequiredViewAsType(source, R.id.num_teachers, "field 'numTeachers'", TextView.class);
    target.numFriends = Utils.findRequiredViewAsType(source, R.id.num_friends, "field 'numFriends'", TextView.class);
    // ll_edit_babyinfos is both a bound field and a click source: it is found once, cast to
    // LinearLayout for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_edit_babyinfos, "field 'llEditBabyinfos' and method 'onViewClicked'");
    target.llEditBabyinfos = Utils.castView(view, R.id.ll_edit_babyinfos, "field 'llEditBabyinfos'", LinearLayout.class);
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.preRefresh = Utils.findRequiredViewAsType(source, R.id.pre_refresh, "field 'preRefresh'", VpSwipeRefreshLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    // tv_share and ll_dynamic get listeners only; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view2131297299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "method 'onViewClicked'");
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyDetailsActivity target = this.target;
    // this.target is cleared first, so calling unbind again throws rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaders = null;
    target.tvNameandGenders = null;
    target.tvAges = null;
    target.numDynamics = null;
    target.numFriendss = null;
    target.numTeachers = null;
    target.numFriends = null;
    target.llEditBabyinfos = null;
    target.preRefresh = null;
    target.appBar = null;
    target.llHeader = null;

    // Listeners are removed so the retained views stop calling into the activity after unbinding.
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131297299.setOnClickListener(null);
    view2131297299 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
  }
}
