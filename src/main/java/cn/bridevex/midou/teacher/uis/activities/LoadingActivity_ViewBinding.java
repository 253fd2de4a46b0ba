/*
 * Connects LoadingActivity to its layout. The constructor looks up tv_skip, tv_ad and img_ad into
 * tvSkip, tvAd and imgAdvertision, and both clickable views send taps to onViewClicked through
 * debouncing listeners. The clickable views are kept in their own fields so that unbind can remove
 * their listeners after clearing the activity's fields. The one-argument constructor searches the
 * window's decor view, so the content view must be set first.
 */
package cn.bridevex.midou.teacher.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  private View viewTvSkip;

  private View viewImgAd;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once and then cast, so a missing or wrongly typed view
    // fails here with the quoted field and method names in its error.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_ad, "field 'imgAdvertision' and method 'onViewClicked'");
    target.imgAdvertision = Utils.castView(view, R.id.img_ad, "field 'imgAdvertision'", ImageView.class);
    viewImgAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.tvAd = null;
    target.imgAdvertision = null;

    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    viewImgAd.setOnClickListener(null);
    viewImgAd = null;
  }
}
