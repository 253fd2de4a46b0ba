/*
 * Binds CustomPositionActivity's title field and forwards clicks on tv_create to its
 * onViewClicked; unbind clears both, and may run only once.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class CustomPositionActivity_ViewBinding implements Unbinder {
  private CustomPositionActivity target;

  /**
   * tv_create is bound only to a method, with no field, so this reference exists only so that
   * unbind can detach the listener.
   */
  private View view7f0903b4;

  /**
   * Looks up views under the decor view, so the activity's content view must already be set.
   */
  public CustomPositionActivity_ViewBinding(CustomPositionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomPositionActivity_ViewBinding(final CustomPositionActivity target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onViewClicked'");
    view7f0903b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CustomPositionActivity target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;

    // The listener captures target, so removing it lets the view release the activity.
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
  }
}
