/*
 * Connects RegisterActivity's view fields to the views in its layout and sends taps on five of
 * those views to its onViewClicked. The two-argument constructor looks up each id under the source
 * view, casts it, stores it on the target, and for each clickable view keeps a reference and sets
 * a debouncing click listener. The one-argument constructor uses the window's decor view as the
 * source. unbind reverses all of this and may run only once.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null marks that the bindings are already cleared.
     */
    private RegisterActivity target;

    /**
     * These five fields hold the views that received a click listener, kept only so unbind can
     * detach the listener from each.
     */
    private View view2131297168;
    private View view2131297169;
    private View view2131297284;
    private View view2131297199;
    private View view2131297290;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Searching from the decor view reaches every id in the activity's content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with an error naming the quoted field when the id is absent or the
        // view has the wrong type, so layout and field must agree.
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        view2131297199 = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession,
        // before the activity's own beFastClick check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.et_password_repeat, "field 'etPasswordRepeat'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        view2131297290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement_nor, "field 'tvAgreementNor' and method 'onViewClicked'");
        target.tvAgreementNor = Utils.castView(view, R.id.tv_agreement_nor, "field 'tvAgreementNor'", TextView.class);
        view2131297169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // tv_agreement and tv_privacy have no field on the activity; only their click is routed.
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        view2131297168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
        view2131297284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second call throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobile = null;
        target.etCode = null;
        target.tvCode = null;
        target.etPassword = null;
        target.etPasswordRepeat = null;
        target.tvRegister = null;
        target.tvAgreementNor = null;

        // Detaching each listener drops the anonymous listeners that hold a reference to the
        // activity.
        view2131297199.setOnClickListener(null);
        view2131297199 = null;
        view2131297290.setOnClickListener(null);
        view2131297290 = null;
        view2131297169.setOnClickListener(null);
        view2131297169 = null;
        view2131297168.setOnClickListener(null);
        view2131297168 = null;
        view2131297284.setOnClickListener(null);
        view2131297284 = null;
    }
}
