/*
 * Connects InvitationActivity's thirteen view fields to views found under a root view, and sends
 * clicks on tv_complete to the activity's onViewClicked. unbind clears all of it again. Each
 * lookup fails at once if its view is missing or has the wrong type. The one clickable view is
 * also stored here so its listener can be removed on unbind.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class InvitationActivity_ViewBinding implements Unbinder {
    private InvitationActivity target;

    /**
     * Holds the tv_complete view only so that unbind can remove its click listener.
     */
    private View view2131297201;

    public InvitationActivity_ViewBinding(InvitationActivity target) {
        // Searches from the window's decor view, so the activity's layout must be set before this
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view cannot be cast to the
        // requested class; the quoted text names the field in that error.
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
        target.ll_baby1 = Utils.findRequiredViewAsType(source, R.id.ll_baby1, "field 'll_baby1'", LinearLayout.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.iv_header1 = Utils.findRequiredViewAsType(source, R.id.iv_header1, "field 'iv_header1'", ImageView.class);
        target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
        target.tv_age1 = Utils.findRequiredViewAsType(source, R.id.tv_age1, "field 'tv_age1'", TextView.class);
        target.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
        target.tv_img = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tv_img'", TextView.class);
        target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
        target.ll_allcode = Utils.findRequiredViewAsType(source, R.id.ll_allcode, "field 'll_allcode'", LinearLayout.class);
        target.ivCertification = Utils.findRequiredViewAsType(source, R.id.iv_certification, "field 'ivCertification'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
        // tvComplete is both a bound field and the click source, so it is found once and then
        // cast, not looked up twice.
        target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        view2131297201 = view;
        // The listener captures the final target. On top of this listener, the activity's handler
        // applies its own beFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitleBottom = Utils.findRequiredViewAsType(source, R.id.tv_title_bottom, "field 'tvTitleBottom'", TextView.class);
    }

    @Override
    public void unbind() {
        InvitationActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAll = null;
        target.ll_baby1 = null;
        target.ivCode = null;
        target.iv_header1 = null;
        target.tv_name1 = null;
        target.tv_age1 = null;
        target.tv_action = null;
        target.tv_img = null;
        target.tv_video = null;
        target.ll_allcode = null;
        target.ivCertification = null;
        target.tvComplete = null;
        target.tvTitleBottom = null;

        // Detaching the listener drops the view's reference to the captured activity.
        view2131297201.setOnClickListener(null);
        view2131297201 = null;
    }
}
