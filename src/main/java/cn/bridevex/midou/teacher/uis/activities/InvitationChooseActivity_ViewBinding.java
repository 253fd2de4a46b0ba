/*
 * Connects InvitationChooseActivity to its layout. The constructor looks up rv_mybaby into
 * rvMybaby and routes clicks on pre_c_back to the activity's onClick through a debouncing
 * listener; unbind reverses both. The one-argument constructor searches the window's decor view,
 * so the content view must already be set.
 */
package cn.bridevex.midou.teacher.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class InvitationChooseActivity_ViewBinding implements Unbinder {
  private InvitationChooseActivity target;

  private View viewPreCBack;

  @UiThread
  public InvitationChooseActivity_ViewBinding(InvitationChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationChooseActivity_ViewBinding(final InvitationChooseActivity target, View source) {
    this.target = target;

    View view;
    target.rvMybaby = Utils.findRequiredViewAsType(source, R.id.rv_mybaby, "field 'rvMybaby'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pre_c_back, "method 'onClick'");
    viewPreCBack = view;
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
    InvitationChooseActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMybaby = null;

    viewPreCBack.setOnClickListener(null);
    viewPreCBack = null;
  }
}
