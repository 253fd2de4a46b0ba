/*
 * Binds ChooseActivity's list view by id and routes clicks on the pre_c_back view to the
 * activity's onClick, undoing both on unbind.
 */
package cn.bridevex.midou.teacher.uis.activities.releasedy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class ChooseActivity_ViewBinding implements Unbinder {
  private ChooseActivity target;

  /**
   * Kept so unbind can remove the click listener from the pre_c_back view.
   */
  private View view2131296851;

  public ChooseActivity_ViewBinding(ChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseActivity_ViewBinding(final ChooseActivity target, View source) {
    this.target = target;

    View view;
    target.rvMybaby = Utils.findRequiredViewAsType(source, R.id.rv_mybaby, "field 'rvMybaby'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pre_c_back, "method 'onClick'");
    view2131296851 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, in addition to the
    // activity's own beFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseActivity target = this.target;
    // A second unbind fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMybaby = null;

    view2131296851.setOnClickListener(null);
    view2131296851 = null;
  }
}
