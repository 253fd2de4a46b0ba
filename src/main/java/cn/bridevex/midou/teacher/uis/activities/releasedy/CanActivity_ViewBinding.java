/*
 * Connects CanActivity to its layout by looking up the two option rows and the back image by id
 * and storing them in the activity's fields, then clears those fields again on unbind.
 */
package cn.bridevex.midou.teacher.uis.activities.releasedy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class CanActivity_ViewBinding implements Unbinder {
  private CanActivity target;

  public CanActivity_ViewBinding(CanActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public CanActivity_ViewBinding(CanActivity target, View source) {
    this.target = target;

    target.rl_user_details = Utils.findRequiredViewAsType(source, R.id.rl_user_details, "field 'rl_user_details'", RelativeLayout.class);
    target.rl_user_details2 = Utils.findRequiredViewAsType(source, R.id.rl_user_details2, "field 'rl_user_details2'", RelativeLayout.class);
    target.preBacks = Utils.findRequiredViewAsType(source, R.id.pre_v_backs, "field 'preBacks'", ImageView.class);
  }

  @Override
  public void unbind() {
    CanActivity target = this.target;
    // A second unbind call fails here rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_user_details = null;
    target.rl_user_details2 = null;
    target.preBacks = null;
  }
}
