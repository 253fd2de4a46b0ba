/*
 * Connects EditTextAddressActivity's three view fields and its save button to the layout. It looks
 * each one up by id, with ButterKnife failing on a missing view, and routes save clicks to the
 * activity's onClick. unbind clears the fields and the listener, and throws if it is called twice.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class EditTextAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a second call can be detected.
   */
  private EditTextAddressActivity target;

  private View viewBtnSave;

  public EditTextAddressActivity_ViewBinding(EditTextAddressActivity target) {
    // The decor view is used as the search root for all the lookups below.
    this(target, target.getWindow().getDecorView());
  }

  public EditTextAddressActivity_ViewBinding(final EditTextAddressActivity target, View source) {
    this.target = target;

    View view;
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", LinearLayout.class);
    target.etEdit1 = Utils.findRequiredViewAsType(source, R.id.et_edit1, "field 'etEdit1'", EditText.class);
    target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
    // The save button is found only to receive clicks; it is stored in viewBtnSave, not in the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    viewBtnSave = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching the activity, which
    // also applies its own beFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditTextAddressActivity target = this.target;
    // Guards against a double unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.etEdit1 = null;
    target.tvTextNum = null;

    // Removes the listener so the view no longer holds the anonymous class that references the
    // activity.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
