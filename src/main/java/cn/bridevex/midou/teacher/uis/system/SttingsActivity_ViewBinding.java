/*
 * Connects SttingsActivity to its layout: finds the two TextViews it writes to and the seven
 * clickable rows, giving each row a DebouncingOnClickListener that calls onViewClicked with the
 * tapped view. The row views are kept in fields so that unbind can remove their listeners. unbind
 * then nulls the activity's fields and its own, and it can run only once.
 */
package cn.bridevex.midou.teacher.uis.system;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class SttingsActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a second unbind throws on this check.
     */
    private SttingsActivity target;

    private View rlFeedback;
    private View rlClear;
    private View rlVersioncode;
    private View rlAgreement;
    private View rlPolicy;
    private View rlPrivacy;
    private View tvExit;

    public SttingsActivity_ViewBinding(SttingsActivity target) {
        // Looks views up from the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can call it.
     */
    public SttingsActivity_ViewBinding(final SttingsActivity target, View source) {
        this.target = target;

        // Required lookups: a missing id or a wrong view type fails here, with the field or method
        // name in the message.
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvVersioncode = Utils.findRequiredViewAsType(source, R.id.tv_versioncode, "field 'tvVersioncode'", TextView.class);
        rlFeedback = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
        // Each listener passes the clicked view through, so onViewClicked chooses the action by
        // view.getId().
        rlFeedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlClear = Utils.findRequiredView(source, R.id.rl_clear, "method 'onViewClicked'");
        rlClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlVersioncode = Utils.findRequiredView(source, R.id.rl_versioncode, "method 'onViewClicked'");
        rlVersioncode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlAgreement = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onViewClicked'");
        rlAgreement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlPolicy = Utils.findRequiredView(source, R.id.rl_policy, "method 'onViewClicked'");
        rlPolicy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rlPrivacy = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onViewClicked'");
        rlPrivacy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        tvExit = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
        tvExit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SttingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSize = null;
        target.tvVersioncode = null;

        // Listeners are detached before the references are dropped, so the views keep no listener
        // that reaches back to the activity.
        rlFeedback.setOnClickListener(null);
        rlFeedback = null;
        rlClear.setOnClickListener(null);
        rlClear = null;
        rlVersioncode.setOnClickListener(null);
        rlVersioncode = null;
        rlAgreement.setOnClickListener(null);
        rlAgreement = null;
        rlPolicy.setOnClickListener(null);
        rlPolicy = null;
        rlPrivacy.setOnClickListener(null);
        rlPrivacy = null;
        tvExit.setOnClickListener(null);
        tvExit = null;
    }
}
