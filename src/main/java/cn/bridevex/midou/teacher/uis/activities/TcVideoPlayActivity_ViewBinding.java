/*
 * Binds TcVideoPlayActivity's two player containers and pause icon from the given root view, and
 * routes clicks on rl_all to onViewClicked. unbind undoes both and may run only once.
 */
package cn.bridevex.midou.teacher.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class TcVideoPlayActivity_ViewBinding implements Unbinder {
  private TcVideoPlayActivity target;

  private View view2131296927;

  @UiThread
  public TcVideoPlayActivity_ViewBinding(TcVideoPlayActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TcVideoPlayActivity_ViewBinding(final TcVideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.rlRelabivelayout1 = Utils.findRequiredViewAsType(source, R.id.rl_relabivelayout1, "field 'rlRelabivelayout1'", RelativeLayout.class);
    target.rlRelabivelayout2 = Utils.findRequiredViewAsType(source, R.id.rl_relabivelayout2, "field 'rlRelabivelayout2'", RelativeLayout.class);
    target.iconPlaypause = Utils.findRequiredViewAsType(source, R.id.icon_playpause, "field 'iconPlaypause'", ImageView.class);
    // rl_all is found only to attach the listener; the view is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'onViewClicked'");
    view2131296927 = view;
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
    TcVideoPlayActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRelabivelayout1 = null;
    target.rlRelabivelayout2 = null;
    target.iconPlaypause = null;

    view2131296927.setOnClickListener(null);
    view2131296927 = null;
  }
}
