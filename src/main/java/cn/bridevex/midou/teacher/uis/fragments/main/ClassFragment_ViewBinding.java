/*
 * Binds ClassFragment's rv_mybaby into its rvMybaby field on construction and clears the field on
 * unbind. The target is nulled on the first unbind, so a second call throws IllegalStateException.
 */
package cn.bridevex.midou.teacher.uis.fragments.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  public ClassFragment_ViewBinding(ClassFragment target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks rv_mybaby or if that view is not a RecyclerView.
    target.rvMybaby = Utils.findRequiredViewAsType(source, R.id.rv_mybaby, "field 'rvMybaby'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMybaby = null;
  }
}
