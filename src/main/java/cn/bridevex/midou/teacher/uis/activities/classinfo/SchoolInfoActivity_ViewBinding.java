/*
 * Finds SchoolInfoActivity's eleven views under a root view and stores them in its fields. Only
 * the edit text gets a listener, which routes taps to the activity's onClick through a debouncing
 * listener. unbind() nulls every field, detaches that listener, and may run only once.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

/**
 * @Description 学校信息
 */

public class SchoolInfoActivity_ViewBinding implements Unbinder {
  private SchoolInfoActivity target;

  private View viewTvEdit;

  @UiThread
  public SchoolInfoActivity_ViewBinding(SchoolInfoActivity target) {
    // The one-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolInfoActivity_ViewBinding(final SchoolInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.llall = Utils.findRequiredViewAsType(source, R.id.llall, "field 'llall'", LinearLayout.class);
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    // Kept so unbind can remove the listener from this exact view.
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    target.ivHeaders = Utils.findRequiredViewAsType(source, R.id.iv_headers, "field 'ivHeaders'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'ivV'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvInfoname = Utils.findRequiredViewAsType(source, R.id.tv_infoname, "field 'tvInfoname'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.ivInfoimage = Utils.findRequiredViewAsType(source, R.id.iv_infoimage, "field 'ivInfoimage'", ImageView.class);
    target.ivSkip = Utils.findRequiredViewAsType(source, R.id.iv_skip, "field 'ivSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolInfoActivity target = this.target;
    // A second unbind fails fast instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llall = null;
    target.rlIcon = null;
    target.tvEdit = null;
    target.ivHeaders = null;
    target.tvName = null;
    target.ivV = null;
    target.tvAddress = null;
    target.tvInfoname = null;
    target.tvDescription = null;
    target.ivInfoimage = null;
    target.ivSkip = null;

    // Removing the listener stops later taps from reaching the activity after its fields are
    // nulled.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
  }
}
