/*
 * Wires SecondFragment's views when constructed. eov_choose and cov_choose are cast into the
 * fragment's fields and get click listeners. tv_eov and tv_cov are stored as plain text views, and
 * tv_result gets only a listener, with no field. All three listeners are DebouncingOnClickListener
 * instances that forward to onViewClicked. unbind clears the four fields, detaches the listeners
 * and nulls the target, so it can run only once.
 */
package cn.bridevex.midou.teacher.uis.fragments.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.uis.widgets.editOther.CheckOtherView;
import cn.bridevex.midou.teacher.uis.widgets.editOther.EditOtherView;

public class SecondFragment_ViewBinding implements Unbinder {
  private SecondFragment target;

  /**
   * The clicked views are kept only so unbind can remove the listeners set on them.
   */
  private View eovChooseClickView;
  private View covChooseClickView;
  private View tvResultClickView;

  public SecondFragment_ViewBinding(final SecondFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing view fails with an error
    // that names them.
    view = Utils.findRequiredView(source, R.id.eov_choose, "field 'eovChoose' and method 'onViewClicked'");
    target.eovChoose = Utils.castView(view, R.id.eov_choose, "field 'eovChoose'", EditOtherView.class);
    eovChooseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEov = Utils.findRequiredViewAsType(source, R.id.tv_eov, "field 'tvEov'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cov_choose, "field 'covChoose' and method 'onViewClicked'");
    target.covChoose = Utils.castView(view, R.id.cov_choose, "field 'covChoose'", CheckOtherView.class);
    covChooseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCov = Utils.findRequiredViewAsType(source, R.id.tv_cov, "field 'tvCov'", TextView.class);
    // tv_result has no matching field in the fragment, so only its listener is recorded.
    view = Utils.findRequiredView(source, R.id.tv_result, "method 'onViewClicked'");
    tvResultClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecondFragment target = this.target;
    // The target is nulled on the first unbind, so a repeated call throws here instead of failing
    // on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eovChoose = null;
    target.tvEov = null;
    target.covChoose = null;
    target.tvCov = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the fragment as
    // target.
    eovChooseClickView.setOnClickListener(null);
    eovChooseClickView = null;
    covChooseClickView.setOnClickListener(null);
    covChooseClickView = null;
    tvResultClickView.setOnClickListener(null);
    tvResultClickView = null;
  }
}
