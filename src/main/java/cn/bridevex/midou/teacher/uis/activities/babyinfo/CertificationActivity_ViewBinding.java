/*
 * Connects CertificationActivity's bound fields and click handler to the views of a layout. The
 * constructor looks up each required view and casts it into the matching activity field. For the
 * four clickable ids it installs a DebouncingOnClickListener that forwards to onViewClicked, and
 * it keeps those views here so unbind can detach them later. unbind clears the activity fields and
 * the listeners, and it may run only once.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class CertificationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    private CertificationActivity target;

    /**
     * These four fields keep the click-target views, so unbind can still remove their listeners
     * after the activity fields are cleared.
     */
    private View view2131296803;

    private View view2131296598;

    private View view2131296624;

    private View view2131296637;

    public CertificationActivity_ViewBinding(CertificationActivity target) {
        // Uses the window's decor view as the search root, so every view in the window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
        this.target = target;

        View view;
        target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
        target.llCertification = Utils.findRequiredViewAsType(source, R.id.ll_certification, "field 'llCertification'", LinearLayout.class);
        target.llNotcertification = Utils.findRequiredViewAsType(source, R.id.ll_notcertification, "field 'llNotcertification'", RelativeLayout.class);
        target.rlCertification = Utils.findRequiredViewAsType(source, R.id.rl_certification, "field 'rlCertification'", RelativeLayout.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
        target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
        target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
        target.tvWhy = Utils.findRequiredViewAsType(source, R.id.tv_why, "field 'tvWhy'", TextView.class);
        // music_complete is both a field and a click target, so it is found untyped first, then
        // cast into the field, then given the listener.
        view = Utils.findRequiredView(source, R.id.music_complete, "field 'musicComplete' and method 'onViewClicked'");
        target.musicComplete = Utils.castView(view, R.id.music_complete, "field 'musicComplete'", TextView.class);
        view2131296803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_certification, "field 'ivCertification' and method 'onViewClicked'");
        target.ivCertification = Utils.castView(view, R.id.iv_certification, "field 'ivCertification'", ImageView.class);
        view2131296598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onViewClicked'");
        target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
        view2131296624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_notcertification has no field in the activity; only its click listener is set.
        view = Utils.findRequiredView(source, R.id.iv_notcertification, "method 'onViewClicked'");
        view2131296637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CertificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds the views after unbinding.
        target.rlAll = null;
        target.llCertification = null;
        target.llNotcertification = null;
        target.rlCertification = null;
        target.ll1 = null;
        target.ll2 = null;
        target.ll3 = null;
        target.ll4 = null;
        target.tvWhy = null;
        target.musicComplete = null;
        target.ivCertification = null;
        target.ivImg = null;

        // Removing the listeners from the kept views stops them forwarding clicks to the activity.
        view2131296803.setOnClickListener(null);
        view2131296803 = null;
        view2131296598.setOnClickListener(null);
        view2131296598 = null;
        view2131296624.setOnClickListener(null);
        view2131296624 = null;
        view2131296637.setOnClickListener(null);
        view2131296637 = null;
    }
}
