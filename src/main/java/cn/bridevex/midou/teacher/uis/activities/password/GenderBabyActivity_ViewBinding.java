/*
 * Connects GenderBabyActivity's four view fields to the views with matching ids and forwards
 * clicks on three of them to onViewClicked. The constructor fills the fields from the source tree
 * and keeps the clickable views in fields of its own. unbind clears both, detaches the listeners
 * and throws if it is called after the bindings were already cleared.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class GenderBabyActivity_ViewBinding implements Unbinder {
  private GenderBabyActivity target;

  /**
   * Copies of the clickable views, kept so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View viewTvBabyMaln;
  private View viewTvBabyFemale;
  private View viewIvEnter;

  public GenderBabyActivity_ViewBinding(GenderBabyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenderBabyActivity_ViewBinding(final GenderBabyActivity target, View source) {
    this.target = target;

    View view;
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    // Each clickable view is found once and then cast, so one instance gets both the typed field
    // and the listener; a missing id or a wrong type fails with the given description.
    view = Utils.findRequiredView(source, R.id.tv_baby_maln, "field 'tvBabyMaln' and method 'onViewClicked'");
    target.tvBabyMaln = Utils.castView(view, R.id.tv_baby_maln, "field 'tvBabyMaln'", TextView.class);
    viewTvBabyMaln = view;
    // Debounced so a burst of fast taps on a label does not reach onViewClicked as several
    // separate clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baby_female, "field 'tvBabyFemale' and method 'onViewClicked'");
    target.tvBabyFemale = Utils.castView(view, R.id.tv_baby_female, "field 'tvBabyFemale'", TextView.class);
    viewTvBabyFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enter, "field 'ivEnter' and method 'onViewClicked'");
    target.ivEnter = Utils.castView(view, R.id.iv_enter, "field 'ivEnter'", ImageView.class);
    viewIvEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GenderBabyActivity target = this.target;
    // A null target means unbind already ran, so this guard makes a second call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.tvBabyMaln = null;
    target.tvBabyFemale = null;
    target.ivEnter = null;

    viewTvBabyMaln.setOnClickListener(null);
    viewTvBabyMaln = null;
    viewTvBabyFemale.setOnClickListener(null);
    viewTvBabyFemale = null;
    viewIvEnter.setOnClickListener(null);
    viewIvEnter = null;
  }
}
