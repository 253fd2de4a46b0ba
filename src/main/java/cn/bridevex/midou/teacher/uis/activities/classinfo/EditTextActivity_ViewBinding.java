/*
 * Connects EditTextActivity's view fields and its save button to the views in the layout. The
 * constructor looks up every view by id and fails through ButterKnife if one is missing. The save
 * button's clicks are routed to the activity's onClick. unbind reverses all of this and can run
 * only once.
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

public class EditTextActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and unbind uses that to detect a second call.
   */
  private EditTextActivity target;

  /**
   * The save button is kept here so unbind can remove its click listener.
   */
  private View viewBtnSave;

  public EditTextActivity_ViewBinding(EditTextActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public EditTextActivity_ViewBinding(final EditTextActivity target, View source) {
    this.target = target;

    View view;
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", LinearLayout.class);
    target.llEdit1 = Utils.findRequiredViewAsType(source, R.id.ll_edit1, "field 'llEdit1'", LinearLayout.class);
    target.llEdit2 = Utils.findRequiredViewAsType(source, R.id.ll_edit2, "field 'llEdit2'", LinearLayout.class);
    target.tvEditTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_title, "field 'tvEditTitle'", TextView.class);
    target.etEdit1 = Utils.findRequiredViewAsType(source, R.id.et_edit1, "field 'etEdit1'", EditText.class);
    target.etEdit2 = Utils.findRequiredViewAsType(source, R.id.et_edit2, "field 'etEdit2'", EditText.class);
    target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
    // The button has no matching field; it is looked up only to attach the click handler, and a
    // missing id fails with the description "method 'onClick'".
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    viewBtnSave = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat taps before passing the click
    // on to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditTextActivity target = this.target;
    // A second unbind throws IllegalStateException instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.llEdit1 = null;
    target.llEdit2 = null;
    target.tvEditTitle = null;
    target.etEdit1 = null;
    target.etEdit2 = null;
    target.tvTextNum = null;

    // Removing the listener drops the anonymous class's reference to the activity along with the
    // view references.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
