/*
 * Connects BabyFocusConfirmActivity's eleven view fields to views under a root, and sends clicks
 * on tv_complete and tv_delete to onViewClicked, which tells them apart by id. The activity's init
 * and onRefresh write to these fields, so they must be bound before those run, and they are null
 * after unbind.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class BabyFocusConfirmActivity_ViewBinding implements Unbinder {
  private BabyFocusConfirmActivity target;

  /**
   * Keep the two clickable views so unbind can remove their listeners.
   */
  private View view2131297201;

  private View view2131297209;

  @UiThread
  public BabyFocusConfirmActivity_ViewBinding(BabyFocusConfirmActivity target) {
    // Searches the window's decor view, so the activity's layout must hold every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyFocusConfirmActivity_ViewBinding(final BabyFocusConfirmActivity target,
                                              View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup fail immediately instead of leaving
    // a null field.
    target.llall = Utils.findRequiredViewAsType(source, R.id.llall, "field 'llall'", LinearLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvBabyNamelist = Utils.findRequiredViewAsType(source, R.id.tv_baby_namelist, "field 'tvBabyNamelist'", TextView.class);
    target.tvFrides = Utils.findRequiredViewAsType(source, R.id.tv_frides, "field 'tvFrides'", TextView.class);
    target.tvResults = Utils.findRequiredViewAsType(source, R.id.tv_results, "field 'tvResults'", TextView.class);
    // tvComplete and tvDelete are each found once and used both as fields and as click sources, so
    // the buttons onRefresh hides are the ones that carry the listeners.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view2131297209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // iv_baby_header is bound as a TextView, which init relies on when it calls setText.
    target.ivBabyHeader = Utils.findRequiredViewAsType(source, R.id.iv_baby_header, "field 'ivBabyHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyFocusConfirmActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llall = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvBabyNamelist = null;
    target.tvFrides = null;
    target.tvResults = null;
    target.tvComplete = null;
    target.tvDelete = null;
    target.tvHint = null;
    target.ivBabyHeader = null;

    view2131297201.setOnClickListener(null);
    view2131297201 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
  }
}
