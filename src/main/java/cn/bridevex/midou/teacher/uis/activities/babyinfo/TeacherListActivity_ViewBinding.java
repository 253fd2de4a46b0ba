/*
 * Binds TeacherListActivity's view fields and click handlers by id, and undoes the binding on
 * unbind. The one-argument constructor binds against the window's decor view. The invitation
 * banner and the clear icon both forward to onViewClicked through debouncing listeners, and that
 * method then switches on the view id.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class TeacherListActivity_ViewBinding implements Unbinder {
  private TeacherListActivity target;

  private View invitationView;

  private View clearHitView;

  public TeacherListActivity_ViewBinding(TeacherListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherListActivity_ViewBinding(final TeacherListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout; the
    // same view becomes both the llInvitation field and a click target.
    view = Utils.findRequiredView(source, R.id.ll_invitation, "field 'llInvitation' and method 'onViewClicked'");
    target.llInvitation = Utils.castView(view, R.id.ll_invitation, "field 'llInvitation'", RelativeLayout.class);
    invitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHitMessage = Utils.findRequiredViewAsType(source, R.id.tv_hit_message, "field 'tvHitMessage'", TextView.class);
    target.rvTeacher = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rvTeacher'", RecyclerView.class);
    // The clear icon has no field on the activity, so only its listener is bound, and the view is
    // kept in clearHitView so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.iv_iv_clear_hit, "method 'onViewClicked'");
    clearHitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherListActivity target = this.target;
    // A second unbind throws because target is set to null on the first call; that first call also
    // clears the activity's fields and removes both listeners, so the binding holds no views
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llInvitation = null;
    target.tvHitMessage = null;
    target.rvTeacher = null;

    invitationView.setOnClickListener(null);
    invitationView = null;
    clearHitView.setOnClickListener(null);
    clearHitView = null;
  }
}
