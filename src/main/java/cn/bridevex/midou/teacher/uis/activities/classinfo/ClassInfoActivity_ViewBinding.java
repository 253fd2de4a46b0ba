/*
 * Connects ClassInfoActivity to its layout by finding each view by id under a root view and
 * storing it in the activity's fields. Eight of those views get a click listener that forwards to
 * target.onClick, and each clicked view is kept in a field of its own. unbind reverses this by
 * clearing the activity's view fields and detaching those listeners, and it can run only once.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

/**
 * Both constructors bind straight away, so the activity's content view must already be set.
 */
public class ClassInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there as the marker that the bindings are gone.
   */
  private ClassInfoActivity target;

  /**
   * Clickable views kept so that unbind can remove their listeners.
   */
  private View view2131296749;
  private View view2131296736;
  private View view2131296754;
  private View view2131296729;
  private View view2131296760;
  private View view2131296764;
  private View view2131297218;
  private View view2131296601;

  public ClassInfoActivity_ViewBinding(ClassInfoActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ClassInfoActivity_ViewBinding(final ClassInfoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when a view is missing or has the wrong
    // type.
    target.preRefresh = Utils.findRequiredViewAsType(source, R.id.vp_refresh, "field 'preRefresh'", SwipeRefreshLayout.class);
    // The same view both fills the field and receives the listener. The debouncing listener drops
    // a repeated click that arrives before the previous one has been handled.
    view = Utils.findRequiredView(source, R.id.ll_invitation, "field 'llInvitation' and method 'onClick'");
    target.llInvitation = Utils.castView(view, R.id.ll_invitation, "field 'llInvitation'", RelativeLayout.class);
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "field 'llDynamic' and method 'onClick'");
    target.llDynamic = Utils.castView(view, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDynamicNum = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onClick'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_baby, "field 'llBaby' and method 'onClick'");
    target.llBaby = Utils.castView(view, R.id.ll_baby, "field 'llBaby'", LinearLayout.class);
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvbabyNum = Utils.findRequiredViewAsType(source, R.id.tvbaby_num, "field 'tvbabyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_parents, "field 'llParents' and method 'onClick'");
    target.llParents = Utils.castView(view, R.id.ll_parents, "field 'llParents'", LinearLayout.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvParentsNum = Utils.findRequiredViewAsType(source, R.id.tv_parents_num, "field 'tvParentsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_teacher, "field 'llTeacher' and method 'onClick'");
    target.llTeacher = Utils.castView(view, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTeacherNum = Utils.findRequiredViewAsType(source, R.id.tv_teacher_num, "field 'tvTeacherNum'", TextView.class);
    target.tvHintMessage = Utils.findRequiredViewAsType(source, R.id.tv_hint_message, "field 'tvHintMessage'", TextView.class);
    // tv_edit and iv_clear_hit are bound only for clicks and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    view2131297218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_hit, "method 'onClick'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassInfoActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preRefresh = null;
    target.llInvitation = null;
    target.tvTitle = null;
    target.llDynamic = null;
    target.tvDynamicNum = null;
    target.llMessage = null;
    target.tvMessageNum = null;
    target.llBaby = null;
    target.tvbabyNum = null;
    target.llParents = null;
    target.tvParentsNum = null;
    target.llTeacher = null;
    target.tvTeacherNum = null;
    target.tvHintMessage = null;

    // Detaching the listeners stops these views from keeping a reference to the activity.
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131297218.setOnClickListener(null);
    view2131297218 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
  }
}
