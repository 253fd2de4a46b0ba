/*
 * Binds ChooseClassActivity's list view and sends clicks from both the pre_c_back and
 * btn_determine views to the activity's single onClick, which tells them apart by view id; unbind
 * reverses all of it.
 */
package cn.bridevex.midou.teacher.uis.activities.releasedy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class ChooseClassActivity_ViewBinding implements Unbinder {
  private ChooseClassActivity target;

  /**
   * The two view fields are kept so unbind can detach their listeners.
   */
  private View view2131296851;

  private View view2131296348;

  public ChooseClassActivity_ViewBinding(ChooseClassActivity target) {
    // Searches the decor view, so the ids may sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseClassActivity_ViewBinding(final ChooseClassActivity target, View source) {
    this.target = target;

    View view;
    target.rvMyBaby = Utils.findRequiredViewAsType(source, R.id.rv_mybaby, "field 'rvMyBaby'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pre_c_back, "method 'onClick'");
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_determine, "method 'onClick'");
    view2131296348 = view;
    // Both listeners debounce, so a tap that closely follows another click is dropped before
    // onClick sees it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.rvMyBaby = null;

    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
