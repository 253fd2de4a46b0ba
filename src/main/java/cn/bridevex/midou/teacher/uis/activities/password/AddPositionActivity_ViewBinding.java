/*
 * Connects AddPositionActivity to its views. rl_all and rv_blacklist are looked up as required
 * views of the stated types and stored in the activity's fields. ll_tips is wired to onViewClicked
 * through a debouncing click listener and is not stored in a field. unbind clears those fields and
 * the listener once, and throws IllegalStateException if called again.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class AddPositionActivity_ViewBinding implements Unbinder {
  private AddPositionActivity target;

  private View llTipsView;

  @UiThread
  public AddPositionActivity_ViewBinding(AddPositionActivity target) {
    // With only the activity given, the window's decor view is the root searched, so any view in
    // the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPositionActivity_ViewBinding(final AddPositionActivity target, View source) {
    this.target = target;

    View view;
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", LinearLayout.class);
    target.rvBlacklist = Utils.findRequiredViewAsType(source, R.id.rv_blacklist, "field 'rvBlacklist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_tips, "method 'onViewClicked'");
    llTipsView = view;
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
    AddPositionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.rvBlacklist = null;

    // The click listener is detached so the kept view stops calling into the finished activity.
    llTipsView.setOnClickListener(null);
    llTipsView = null;
  }
}
