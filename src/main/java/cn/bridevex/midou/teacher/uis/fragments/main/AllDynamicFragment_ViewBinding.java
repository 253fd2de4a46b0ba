/*
 * Binds AllDynamicFragment's views from a root view. ll_all, secele_loading and ll_search are
 * looked up as required views and stored in the fragment's fields. ll_search also gets a debounced
 * click listener that forwards to onViewClicked. unbind clears the fields and the listener, and it
 * can run only once.
 */
package cn.bridevex.midou.teacher.uis.fragments.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class AllDynamicFragment_ViewBinding implements Unbinder {
  private AllDynamicFragment target;

  private View llSearchClickView;

  public AllDynamicFragment_ViewBinding(final AllDynamicFragment target, View source) {
    this.target = target;

    View view;
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.seceleLoading = Utils.findRequiredView(source, R.id.secele_loading, "field 'seceleLoading'");
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    // The view is kept so unbind can remove the listener it set.
    llSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllDynamicFragment target = this.target;
    // The first unbind nulls the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAll = null;
    target.seceleLoading = null;
    target.llSearch = null;

    llSearchClickView.setOnClickListener(null);
    llSearchClickView = null;
  }
}
