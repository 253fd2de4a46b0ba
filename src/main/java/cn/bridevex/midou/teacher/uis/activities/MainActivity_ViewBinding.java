/*
 * Binds MainActivity's views and clicks: the constructor finds each required view under the source
 * view, casts it into the activity's fields and sends six clicks to MainActivity.onClick through
 * DebouncingOnClickListener. unbind undoes this once by clearing the fields and removing the
 * listeners, and a second call throws IllegalStateException.
 */
package cn.bridevex.midou.teacher.uis.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.home_dynamic, "field 'home_dynamic' and method 'onClick'");
    target.home_dynamic = Utils.castView(view, R.id.home_dynamic, "field 'home_dynamic'", LinearLayout.class);
    // Clickable views are kept in view1 to view6 so unbind can remove their listeners.
    view1 = view;
    // Butterknife's debouncing listener filters repeated clicks before MainActivity.onClick
    // applies its own beFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_shooting, "field 'home_shooting' and method 'onClick'");
    target.home_shooting = Utils.castView(view, R.id.home_shooting, "field 'home_shooting'", LinearLayout.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_baby, "field 'home_baby' and method 'onClick'");
    target.home_baby = Utils.castView(view, R.id.home_baby, "field 'home_baby'", LinearLayout.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pop, "field 'ivPop' and method 'onClick'");
    target.ivPop = Utils.castView(view, R.id.iv_pop, "field 'ivPop'", ImageView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vMessage needs no cast because the field is a plain View.
    target.vMessage = Utils.findRequiredView(source, R.id.v_message, "field 'vMessage'");
    view = Utils.findRequiredView(source, R.id.tv_babydetails, "field 'tvBabydetails' and method 'onClick'");
    target.tvBabydetails = Utils.castView(view, R.id.tv_babydetails, "field 'tvBabydetails'", ImageView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_message has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_dynamic = null;
    target.home_shooting = null;
    target.home_baby = null;
    target.tvTitle = null;
    target.ivPop = null;
    target.vMessage = null;
    target.tvBabydetails = null;

    // Removing the listeners ends each view's reference to the activity.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
  }

  private MainActivity target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;
}
