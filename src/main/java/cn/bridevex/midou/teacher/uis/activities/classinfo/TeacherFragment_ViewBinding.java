/*
 * Connects TeacherFragment to its layout. It finds the required ll_tips view, stores it in the
 * fragment's llTips field, and routes taps through a debouncing listener to onViewClicked. unbind
 * undoes this once; a second call throws IllegalStateException.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class TeacherFragment_ViewBinding implements Unbinder {
  private TeacherFragment target;

  private View llTipsView;

  @UiThread
  public TeacherFragment_ViewBinding(final TeacherFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_tips, "field 'llTips' and method 'onViewClicked'");
    target.llTips = Utils.castView(view, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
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
    TeacherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTips = null;

    // The listener is removed so the kept view no longer reaches the fragment.
    llTipsView.setOnClickListener(null);
    llTipsView = null;
  }
}
