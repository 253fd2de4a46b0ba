/*
 * Finds ReleaseNoticeActivity's five views under a root view and stores them in its fields. Only
 * the submit button gets a listener, which calls onViewClicked through a debouncing click
 * listener. unbind() reverses all of this and may run only once.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

/**
 * @Description 发布通知
 */

public class ReleaseNoticeActivity_ViewBinding implements Unbinder {
  private ReleaseNoticeActivity target;

  private View viewBtnDetermine;

  @UiThread
  public ReleaseNoticeActivity_ViewBinding(ReleaseNoticeActivity target) {
    // The one-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseNoticeActivity_ViewBinding(final ReleaseNoticeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.etSmallName = Utils.findRequiredViewAsType(source, R.id.et_small_name, "field 'etSmallName'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_determine, "field 'btnDetermine' and method 'onViewClicked'");
    target.btnDetermine = Utils.castView(view, R.id.btn_determine, "field 'btnDetermine'", TextView.class);
    // Kept so unbind can detach the click listener from this exact view.
    viewBtnDetermine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvImgnumber = Utils.findRequiredViewAsType(source, R.id.tv_imgnumber, "field 'tvImgnumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseNoticeActivity target = this.target;
    // A second unbind fails fast instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSmallName = null;
    target.etContent = null;
    target.rvImages = null;
    target.btnDetermine = null;
    target.tvImgnumber = null;

    // Detaching the listener stops later clicks from reaching the activity after its fields are
    // nulled.
    viewBtnDetermine.setOnClickListener(null);
    viewBtnDetermine = null;
  }
}
