/*
 * Wires the edit-school screen's views into an EditSchoolActivity and sends clicks on eight views
 * to its single onViewClicked handler. The constructor looks up each view by id in the source view
 * tree. It stores nine of them as typed fields on the activity and keeps every clickable view in
 * its own field here, so unbind can detach its listener later. Each lookup fails with its
 * description string when a required id is missing or has the wrong type. unbind clears the
 * activity's fields, removes the listeners and drops the references, and a second call throws.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class EditSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private EditSchoolActivity target;

  /**
   * Each clickable view is kept here, apart from any activity field, so unbind can still remove
   * its listener; the six after viewEtAdress are click targets only and have no field on the
   * activity.
   */
  private View viewTvCreate;
  private View viewEtAdress;
  private View viewRlHeaderGenghuan;
  private View viewBtnSave;
  private View viewRlPosition;
  private View viewRlEtSmallName;
  private View viewRlJianjie;
  private View viewRlMiaoshu;

  /**
   * Uses the window's decor view as the root, so any id in the activity's whole layout can be
   * found; the content view must already be set when this runs.
   */
  public EditSchoolActivity_ViewBinding(EditSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditSchoolActivity_ViewBinding(final EditSchoolActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing id says which
    // binding needed it; the one view found here is then cast for the field and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    viewTvCreate = view;
    // A debouncing listener filters rapid repeat taps before they reach onViewClicked, which tells
    // the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.ivSchoolAvtr = Utils.findRequiredViewAsType(source, R.id.iv_school_avtr, "field 'ivSchoolAvtr'", ImageView.class);
    target.tvBabyName = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'tvBabyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_adress, "field 'etAdress' and method 'onViewClicked'");
    target.etAdress = Utils.castView(view, R.id.et_adress, "field 'etAdress'", TextView.class);
    viewEtAdress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvOrvis = Utils.findRequiredViewAsType(source, R.id.tv_orvis, "field 'tvOrvis'", TextView.class);
    // The id is tv_jjianjie while the field is tvJianjie; the lookup goes by the id, so the layout
    // must keep that spelling.
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jjianjie, "field 'tvJianjie'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    // From here on, views are bound only for clicks, so the description mentions just the method
    // and nothing is stored on the activity.
    view = Utils.findRequiredView(source, R.id.rl_header_genghuan, "method 'onViewClicked'");
    viewRlHeaderGenghuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_position, "method 'onViewClicked'");
    viewRlPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_et_small_name, "method 'onViewClicked'");
    viewRlEtSmallName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jianjie, "method 'onViewClicked'");
    viewRlJianjie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_miaoshu, "method 'onViewClicked'");
    viewRlMiaoshu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditSchoolActivity target = this.target;
    // Throwing here stops a second unbind from touching views whose references were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so they are not held past unbind.
    target.tvCreate = null;
    target.rlAll = null;
    target.ivSchoolAvtr = null;
    target.tvBabyName = null;
    target.etAdress = null;
    target.tvPosition = null;
    target.tvOrvis = null;
    target.tvJianjie = null;
    target.tvDescribe = null;

    // Listeners are removed through the stored views because each anonymous listener holds the
    // activity as target and would otherwise keep it reachable from the view tree.
    viewTvCreate.setOnClickListener(null);
    viewTvCreate = null;
    viewEtAdress.setOnClickListener(null);
    viewEtAdress = null;
    viewRlHeaderGenghuan.setOnClickListener(null);
    viewRlHeaderGenghuan = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewRlPosition.setOnClickListener(null);
    viewRlPosition = null;
    viewRlEtSmallName.setOnClickListener(null);
    viewRlEtSmallName = null;
    viewRlJianjie.setOnClickListener(null);
    viewRlJianjie = null;
    viewRlMiaoshu.setOnClickListener(null);
    viewRlMiaoshu = null;
  }
}
