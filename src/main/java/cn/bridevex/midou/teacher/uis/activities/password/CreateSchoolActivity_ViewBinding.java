/*
 * Connects a CreateSchoolActivity to its layout through Butter Knife helpers. The constructor
 * looks up ten views by id and stores them in the activity's fields. It also gives six of those
 * views a click listener that forwards to the activity's single onViewClicked. unbind reverses all
 * of this: it clears the fields, removes the listeners and drops its own references, so it must
 * run once, after construction.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class CreateSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null means unbind has already run, and a second unbind throws.
   */
  private CreateSchoolActivity target;

  /**
   * This and the five View fields below each keep one clickable view, only so that unbind can
   * remove its listener later.
   */
  private View view7f0903b4;

  private View view7f090187;

  private View view7f0900ed;

  private View view7f0900ec;

  private View view7f0903fe;

  private View view7f0903c2;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required-view lookups fail.
   */
  public CreateSchoolActivity_ViewBinding(CreateSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateSchoolActivity_ViewBinding(final CreateSchoolActivity target, View source) {
    this.target = target;

    // Looks up and casts in one step; preVBack gets no click handling here.
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    View view;
    // Lookup and cast are split so that the same View object can be stored, cast into the field
    // and given a listener; the description string only feeds the error message for a missing or
    // mistyped view.
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    view7f0903b4 = view;
    // Butter Knife's debouncing listener drops a click that arrives too soon after another, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method, so onViewClicked must tell the views apart by
        // id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_school_avtr, "field 'ivSchoolAvtr' and method 'onViewClicked'");
    target.ivSchoolAvtr = Utils.castView(view, R.id.iv_school_avtr, "field 'ivSchoolAvtr'", ImageView.class);
    view7f090187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etSmallName and tvBabyName are bound without listeners.
    target.etSmallName = Utils.findRequiredViewAsType(source, R.id.et_small_name, "field 'etSmallName'", EditText.class);
    target.tvBabyName = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'tvBabyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_born_date, "field 'etBornDate' and method 'onViewClicked'");
    target.etBornDate = Utils.castView(view, R.id.et_born_date, "field 'etBornDate'", TextView.class);
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_adress, "field 'etAdress' and method 'onViewClicked'");
    target.etAdress = Utils.castView(view, R.id.et_adress, "field 'etAdress'", TextView.class);
    view7f0900ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddressLine = Utils.findRequiredViewAsType(source, R.id.tv_address_line, "field 'tvAddressLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onViewClicked'");
    target.tvPosition = Utils.castView(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
    view7f0903fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id is tv_edit but the field is tvDdit; the description string uses the field name, so
    // error messages name tvDdit.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvDdit' and method 'onViewClicked'");
    target.tvDdit = Utils.castView(view, R.id.tv_edit, "field 'tvDdit'", TextView.class);
    view7f0903c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before anything else, so a repeated call fails at
    // the check below instead of running the clearing twice.
    CreateSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbind.
    target.preVBack = null;
    target.tvCreate = null;
    target.ivSchoolAvtr = null;
    target.etSmallName = null;
    target.tvBabyName = null;
    target.etBornDate = null;
    target.etAdress = null;
    target.tvAddressLine = null;
    target.tvPosition = null;
    target.tvDdit = null;

    // Each anonymous listener captures target, so listeners are detached before the references are
    // dropped; otherwise the views would keep the activity reachable.
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
    view7f090187.setOnClickListener(null);
    view7f090187 = null;
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
    view7f0903fe.setOnClickListener(null);
    view7f0903fe = null;
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
  }
}
