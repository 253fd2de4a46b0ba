/*
 * Connects EditClassActivity's views to its fields and sends clicks on four of them to
 * onViewClicked; unbind undoes both. The one-argument constructor looks views up under the
 * window's decor view. The two-argument constructor does the lookups and fails if a required view
 * is missing or has the wrong type. Each clickable view is kept in a field so unbind can detach
 * its listener.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class EditClassActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here marks the binding as already undone.
   */
  private EditClassActivity target;

  /**
   * The four click views are held so unbind can remove their listeners.
   */
  private View view2131297196;

  private View view2131296493;

  private View view2131297278;

  private View view2131297204;

  public EditClassActivity_ViewBinding(EditClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditClassActivity_ViewBinding(final EditClassActivity target, View source) {
    this.target = target;

    View view;
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    view2131297204 = view;
    // The debouncing listener drops clicks that come too close together, on top of the activity's
    // own beFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_avat, "field 'tvClassAvat' and method 'onViewClicked'");
    target.tvClassAvat = Utils.castView(view, R.id.tv_class_avat, "field 'tvClassAvat'", ImageView.class);
    view2131297196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_born_date, "field 'etBornDate' and method 'onViewClicked'");
    target.etBornDate = Utils.castView(view, R.id.et_born_date, "field 'etBornDate'", TextView.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are looked up without click handlers, so they need no stored view field.
    target.etSmallName = Utils.findRequiredViewAsType(source, R.id.et_small_name, "field 'etSmallName'", EditText.class);
    target.tvClassNameline = Utils.findRequiredViewAsType(source, R.id.tv_class_nameline, "field 'tvClassNameline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onViewClicked'");
    target.tvPosition = Utils.castView(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
    view2131297278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditClassActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as undone before the fields are reset.
    this.target = null;

    target.rlAll = null;
    target.tvCreate = null;
    target.tvClassAvat = null;
    target.etBornDate = null;
    target.etSmallName = null;
    target.tvClassNameline = null;
    target.tvPosition = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // the click callbacks.
    view2131297204.setOnClickListener(null);
    view2131297204 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131297278.setOnClickListener(null);
    view2131297278 = null;
  }
}
