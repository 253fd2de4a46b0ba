/*
 * Binds CreateClassActivity's views from a layout root by id, assigning each to its field on the
 * activity. Five clickable views get a DebouncingOnClickListener that routes every click to
 * target.onViewClicked. The binding keeps those five views so that unbind can detach their
 * listeners and null every bound field. Calling unbind a second time throws.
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

public class CreateClassActivity_ViewBinding implements Unbinder {
  private CreateClassActivity target;

  /**
   * References kept only so unbind can remove the click listeners set in the constructor.
   */
  private View viewTvCreate;

  private View viewTvClassAvat;

  private View viewEtBornDate;

  private View viewTvPosition;

  private View viewTvEdit;

  public CreateClassActivity_ViewBinding(CreateClassActivity target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CreateClassActivity_ViewBinding(final CreateClassActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has a different type, so layout and fields must stay
    // in step.
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    viewTvCreate = view;
    // Debounced listener; every clickable view shares the same handler, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_avat, "field 'tvClassAvat' and method 'onViewClicked'");
    target.tvClassAvat = Utils.castView(view, R.id.tv_class_avat, "field 'tvClassAvat'", ImageView.class);
    viewTvClassAvat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_born_date, "field 'etBornDate' and method 'onViewClicked'");
    target.etBornDate = Utils.castView(view, R.id.et_born_date, "field 'etBornDate'", TextView.class);
    viewEtBornDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSmallName = Utils.findRequiredViewAsType(source, R.id.et_small_name, "field 'etSmallName'", EditText.class);
    target.tvClassNameline = Utils.findRequiredViewAsType(source, R.id.tv_class_nameline, "field 'tvClassNameline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onViewClicked'");
    target.tvPosition = Utils.castView(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
    viewTvPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tv_edit view is stored in the field named tvDdit, which is the field initViews hides for
    // type 2.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvDdit' and method 'onViewClicked'");
    target.tvDdit = Utils.castView(view, R.id.tv_edit, "field 'tvDdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateClassActivity target = this.target;
    // target doubles as the bound flag; it is nulled first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preVBack = null;
    target.rlAll = null;
    target.tvCreate = null;
    target.tvClassAvat = null;
    target.etBornDate = null;
    target.etSmallName = null;
    target.tvClassNameline = null;
    target.tvPosition = null;
    target.tvDdit = null;

    // Listeners are removed so the views no longer hold references to the activity after
    // unbinding.
    viewTvCreate.setOnClickListener(null);
    viewTvCreate = null;
    viewTvClassAvat.setOnClickListener(null);
    viewTvClassAvat = null;
    viewEtBornDate.setOnClickListener(null);
    viewEtBornDate = null;
    viewTvPosition.setOnClickListener(null);
    viewTvPosition = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
  }
}
