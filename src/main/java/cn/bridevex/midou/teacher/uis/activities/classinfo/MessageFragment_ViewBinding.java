/*
 * Connects MessageFragment's llTips and tvTips to the layout and routes ll_tips clicks to
 * onViewClicked. The constructor finds each view by id and fails through ButterKnife if one is
 * missing. unbind clears the fields and the listener, and throws if it is called twice.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View viewLlTips;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the llTips field and the click handler. castView then checks that the
    // view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_tips, "field 'llTips' and method 'onViewClicked'");
    target.llTips = Utils.castView(view, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    viewLlTips = view;
    // Taps go through ButterKnife's debouncing listener and then through onViewClicked's own
    // beFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // Throws on a second unbind, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTips = null;
    target.tvTips = null;

    // Detaches the listener so the header view stops referencing the fragment.
    viewLlTips.setOnClickListener(null);
    viewLlTips = null;
  }
}
