/*
 * Connects DynamicDetailsActivity to its layout: the constructor looks up thirteen views under a
 * root view, stores them in the activity's fields and wires three of them to the activity's
 * onClick, and unbind undoes all of it. The three clickable views are also kept in this object's
 * own fields so that unbind can remove their listeners. The views must already exist under the
 * root when the constructor runs, and unbind can succeed only once per instance.
 */
package cn.bridevex.midou.teacher.uis.activities.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class DynamicDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private DynamicDetailsActivity target;

    /**
     * These three hold the clickable views for unbind, which clears their listeners and then these
     * fields.
     */
    private View view2131296588;
    private View view2131297244;
    private View view2131297252;

    public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target) {
        // Using the window's decor view as the search root reaches any view in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing or the view has another type, so a layout
     * that drops one of these ids fails here rather than later as a null field.
     */
    public DynamicDetailsActivity_ViewBinding(final DynamicDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.llall = Utils.findRequiredViewAsType(source, R.id.llall, "field 'llall'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", RelativeLayout.class);
        // The view is fetched as a plain View first so the same reference can take the click
        // listener and also be cast into the field; the description string names both for the
        // error message.
        view = Utils.findRequiredView(source, R.id.iv_aicon, "field 'ivAicon' and method 'onClick'");
        target.ivAicon = Utils.castView(view, R.id.iv_aicon, "field 'ivAicon'", ImageView.class);
        view2131296588 = view;
        // All three listeners forward to the same target.onClick, which has to tell them apart by
        // the view passed in; the debouncing base class ignores rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvVideobg = Utils.findRequiredViewAsType(source, R.id.tv_videobg, "field 'tvVideobg'", TextView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.rvAllicon = Utils.findRequiredViewAsType(source, R.id.rv_allicon, "field 'rvAllicon'", RecyclerView.class);
        target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
        target.tvLllayout = Utils.findRequiredViewAsType(source, R.id.tv_lllayout, "field 'tvLllayout'", LinearLayout.class);
        target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onClick'");
        target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
        view2131297244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
        target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
        view2131297252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DynamicDetailsActivity target = this.target;
        // Clearing target before the fields means a repeated call fails here instead of touching a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llall = null;
        target.tvContent = null;
        target.rlAction = null;
        target.ivAicon = null;
        target.tvVideobg = null;
        target.ivPlay = null;
        target.rvAllicon = null;
        target.tvPraiseNum = null;
        target.tvLllayout = null;
        target.rvComments = null;
        target.tvAddress = null;
        target.tvLike = null;
        target.tvMessage = null;

        // Removing the listeners drops the anonymous classes that capture target, so these views
        // no longer keep the activity reachable.
        view2131296588.setOnClickListener(null);
        view2131296588 = null;
        view2131297244.setOnClickListener(null);
        view2131297244 = null;
        view2131297252.setOnClickListener(null);
        view2131297252 = null;
    }
}
