/*
 * Connects twenty-three view fields of MyBabyDetailsActivity to views found under a root view, and
 * sends clicks on five of them (iv_bg, iv_header, iv_stting, iv_edit_name, iv_edit_dy) to the
 * activity's single onViewClicked. Each lookup names the field it fills, so a missing view or
 * wrong type fails at once with that name. The five clickable views are also stored here. unbind
 * first nulls every activity field, then detaches those five listeners, and it may run only once.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.uis.widgets.VpSwipeRefreshLayout;

public class MyBabyDetailsActivity_ViewBinding implements Unbinder {
    private MyBabyDetailsActivity target;

    /**
     * Each of these holds one clickable view so that unbind can remove its listener. The
     * constructor fills them in the order iv_bg, iv_header, iv_stting, iv_edit_name, iv_edit_dy,
     * not in the order they are declared.
     */
    private View view2131296612;
    private View view2131296592;
    private View view2131296618;
    private View view2131296656;
    private View view2131296613;

    public MyBabyDetailsActivity_ViewBinding(MyBabyDetailsActivity target) {
        // Searches from the window's decor view, so the activity's content view must be in place
        // first.
        this(target, target.getWindow().getDecorView());
    }

    public MyBabyDetailsActivity_ViewBinding(final MyBabyDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The class given in each lookup must match the view type in the layout. Here llAll is a
        // RelativeLayout, unlike the field of the same name in InvitationActivity.
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", RelativeLayout.class);
        // The field preRefresh is filled from the vp_refresh id as a VpSwipeRefreshLayout.
        // Changing the field, the id or the class means changing this line too.
        target.preRefresh = Utils.findRequiredViewAsType(source, R.id.vp_refresh, "field 'preRefresh'", VpSwipeRefreshLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", FrameLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        target.rvLable = Utils.findRequiredViewAsType(source, R.id.rv_lable, "field 'rvLable'", RecyclerView.class);
        target.llTitlelayout = Utils.findRequiredViewAsType(source, R.id.ll_titlelayout, "field 'llTitlelayout'", LinearLayout.class);
        target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
        // Clickable views follow a four-step pattern: find the view, cast it to check its type,
        // store it for unbind, then attach a listener.
        view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onViewClicked'");
        target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        view2131296592 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener calls the same onViewClicked, so the activity must tell the five
                // views apart by id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
        target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        view2131296618 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // tvName and tvSingture are cast to EditText and tvSingturet to TextView. A layout change
        // to either type makes the cast throw.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
        target.tvSingturet = Utils.findRequiredViewAsType(source, R.id.tv_singturet, "field 'tvSingturet'", TextView.class);
        target.tvSingture = Utils.findRequiredViewAsType(source, R.id.tv_singture, "field 'tvSingture'", EditText.class);
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
        target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
        target.tvFensi = Utils.findRequiredViewAsType(source, R.id.tv_fensi, "field 'tvFensi'", TextView.class);
        // prevBack is bound as an ImageView but gets no click listener from this binding.
        target.prevBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'prevBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_stting, "field 'ivStting' and method 'onViewClicked'");
        target.ivStting = Utils.castView(view, R.id.iv_stting, "field 'ivStting'", ImageView.class);
        view2131296656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_name, "field 'ivEditName' and method 'onViewClicked'");
        target.ivEditName = Utils.castView(view, R.id.iv_edit_name, "field 'ivEditName'", ImageView.class);
        view2131296613 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_dy, "field 'ivEditDy' and method 'onViewClicked'");
        target.ivEditDy = Utils.castView(view, R.id.iv_edit_dy, "field 'ivEditDy'", ImageView.class);
        view2131296612 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These last three text fields have no listener. Like every lookup here, they throw if
        // absent.
        target.tvTitleRelease = Utils.findRequiredViewAsType(source, R.id.tv_title_release, "field 'tvTitleRelease'", TextView.class);
        target.tvTitleLike = Utils.findRequiredViewAsType(source, R.id.tv_title_like, "field 'tvTitleLike'", TextView.class);
        target.focusOn = Utils.findRequiredViewAsType(source, R.id.focus_on, "field 'focusOn'", TextView.class);
    }

    @Override
    public void unbind() {
        MyBabyDetailsActivity target = this.target;
        // target is nulled on the first call, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twenty-three activity fields are cleared, including the five clickable ones, before
        // their listeners are detached below.
        target.llAll = null;
        target.preRefresh = null;
        target.appBar = null;
        target.rlTitle = null;
        target.toolBar = null;
        target.rvLable = null;
        target.llTitlelayout = null;
        target.tvNameTitle = null;
        target.ivBg = null;
        target.ivHeader = null;
        target.tvName = null;
        target.tvSingturet = null;
        target.tvSingture = null;
        target.tvZan = null;
        target.tvGuanzhu = null;
        target.tvFensi = null;
        target.prevBack = null;
        target.ivStting = null;
        target.ivEditName = null;
        target.ivEditDy = null;
        target.tvTitleRelease = null;
        target.tvTitleLike = null;
        target.focusOn = null;

        // Each removal is independent, so the order does not matter. Removing a listener frees the
        // captured activity from that view.
        view2131296592.setOnClickListener(null);
        view2131296592 = null;
        view2131296618.setOnClickListener(null);
        view2131296618 = null;
        view2131296656.setOnClickListener(null);
        view2131296656 = null;
        view2131296613.setOnClickListener(null);
        view2131296613 = null;
        view2131296612.setOnClickListener(null);
        view2131296612 = null;
    }
}
