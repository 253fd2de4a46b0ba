/*
 * Connects BindMobileActivity to its layout: the constructor finds each view by id under a root
 * view, assigns it to the activity's fields, and routes clicks on five of the views to
 * onViewClicked. Those five clickable views are also kept here, so unbind can detach their
 * listeners and clear every field. unbind may run only once.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
    /**
     * A null target means the bindings have already been cleared.
     */
    private BindMobileActivity target;

    /**
     * The five views that have click listeners, held only so unbind can remove those listeners.
     */
    private View view2131296609;
    private View view2131296615;
    private View view2131297186;
    private View view2131297157;
    private View view2131296608;

    public BindMobileActivity_ViewBinding(BindMobileActivity target) {
        // Searches under the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is missing or the
        // view has the wrong type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_phone, "field 'ivDeletePhone' and method 'onViewClicked'");
        target.ivDeletePhone = Utils.castView(view, R.id.iv_delete_phone, "field 'ivDeletePhone'", ImageView.class);
        view2131296609 = view;
        // DebouncingOnClickListener filters repeat clicks before onViewClicked, which then applies
        // its own beFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_enter, "field 'ivEnter' and method 'onViewClicked'");
        target.ivEnter = Utils.castView(view, R.id.iv_enter, "field 'ivEnter'", ImageView.class);
        view2131296615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bindphone, "field 'tvBindphone' and method 'onViewClicked'");
        target.tvBindphone = Utils.castView(view, R.id.tv_bindphone, "field 'tvBindphone'", TextView.class);
        view2131297186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The underline views are bound as plain View; the activity only calls setSelected on
        // them.
        target.viewPhoneline = Utils.findRequiredView(source, R.id.view_phoneline, "field 'viewPhoneline'");
        target.viewCodeline = Utils.findRequiredView(source, R.id.view_codeline, "field 'viewCodeline'");
        target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
        view2131297157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_code, "field 'ivDeleteCode' and method 'onViewClicked'");
        target.ivDeleteCode = Utils.castView(view, R.id.iv_delete_code, "field 'ivDeleteCode'", ImageView.class);
        view2131296608 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindMobileActivity target = this.target;
        // A second unbind fails fast instead of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.etPhone = null;
        target.etCode = null;
        target.ivDeletePhone = null;
        target.ivEnter = null;
        target.tvBindphone = null;
        target.viewPhoneline = null;
        target.viewCodeline = null;
        target.rlAll = null;
        target.tv1 = null;
        target.tv2 = null;
        target.ivDeleteCode = null;

        // Removing each listener cuts the link from the view back to the target.
        view2131296609.setOnClickListener(null);
        view2131296609 = null;
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
        view2131297186.setOnClickListener(null);
        view2131297186 = null;
        view2131297157.setOnClickListener(null);
        view2131297157 = null;
        view2131296608.setOnClickListener(null);
        view2131296608 = null;
    }
}
