/*
 * Connects FriendsListActivity's view fields to views found under a root view, and sends clicks on
 * three of those views to the activity's onViewClicked. unbind undoes this. The constructor looks
 * up every view by id and fails at once if a view is missing or has the wrong type. It also keeps
 * the three clickable views in its own fields, so unbind can detach their listeners after clearing
 * the activity's fields. The binding must be created after the layout is set, and unbind may run
 * only once.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class FriendsListActivity_ViewBinding implements Unbinder {
    private FriendsListActivity target;

    /**
     * Each of these holds one clickable view only so that unbind can later remove the listener set
     * on it in the constructor.
     */
    private View view2131296749;
    private View view2131296856;
    private View view2131296601;

    public FriendsListActivity_ViewBinding(FriendsListActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set;
        // otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public FriendsListActivity_ViewBinding(final FriendsListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_invitation, "field 'llInvitation' and method 'onViewClicked'");
        target.llInvitation = Utils.castView(view, R.id.ll_invitation, "field 'llInvitation'", RelativeLayout.class);
        view2131296749 = view;
        // The anonymous listener captures the final target, so the view keeps the activity
        // reachable until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All three clickable views call the same onViewClicked, which has to tell them
                // apart by the clicked view's id.
                target.onViewClicked(clicked);
            }
        });
        // These views are looked up with no listener; a missing view or wrong type throws here,
        // and the message names the field.
        target.tvHintMessage = Utils.findRequiredViewAsType(source, R.id.tv_hint_message, "field 'tvHintMessage'", TextView.class);
        target.rvImmediate = Utils.findRequiredViewAsType(source, R.id.rv_immediate, "field 'rvImmediate'", RecyclerView.class);
        target.rvLineal = Utils.findRequiredViewAsType(source, R.id.rv_lineal, "field 'rvLineal'", RecyclerView.class);
        target.rvInvitation = Utils.findRequiredViewAsType(source, R.id.rv_invitation, "field 'rvInvitation'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.pre_right_text, "field 'preRightText' and method 'onViewClicked'");
        target.preRightText = Utils.castView(view, R.id.pre_right_text, "field 'preRightText'", TextView.class);
        view2131296856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_hit, "field 'ivClearHit' and method 'onViewClicked'");
        target.ivClearHit = Utils.castView(view, R.id.iv_clear_hit, "field 'ivClearHit'", ImageView.class);
        view2131296601 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FriendsListActivity target = this.target;
        // target is set to null below, so a second call to unbind fails here instead of clearing
        // everything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llInvitation = null;
        target.tvHintMessage = null;
        target.rvImmediate = null;
        target.rvLineal = null;
        target.rvInvitation = null;
        target.preRightText = null;
        target.ivClearHit = null;

        // Removing each listener drops the last reference from these views back to the activity.
        view2131296749.setOnClickListener(null);
        view2131296749 = null;
        view2131296856.setOnClickListener(null);
        view2131296856 = null;
        view2131296601.setOnClickListener(null);
        view2131296601 = null;
    }
}
