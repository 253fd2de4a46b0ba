/*
 * Binds RelationshipActivity's views by id into its fields and routes clicks on the clear icon to
 * its onViewClicked method. The constructor looks up each required view under the given root and
 * fails if one is missing; it keeps the clear view so that unbind can detach its listener. unbind
 * nulls every field it set and may run only once.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class RelationshipActivity_ViewBinding implements Unbinder {
    private RelationshipActivity target;

    /**
     * Kept only so that unbind() can remove the click listener set on it.
     */
    private View clearView;

    public RelationshipActivity_ViewBinding(RelationshipActivity target) {
        // With no root view given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public RelationshipActivity_ViewBinding(final RelationshipActivity target, View source) {
        this.target = target;

        View view;
        target.preRightText = Utils.findRequiredViewAsType(source, R.id.pre_right_text, "field 'preRightText'", TextView.class);
        target.locationInput = Utils.findRequiredViewAsType(source, R.id.location_input, "field 'locationInput'", EditText.class);
        target.llGeneral = Utils.findRequiredViewAsType(source, R.id.ll_general, "field 'llGeneral'", LinearLayout.class);
        target.rvGeneral = Utils.findRequiredViewAsType(source, R.id.rv_general, "field 'rvGeneral'", RecyclerView.class);
        target.llMotherRelatives = Utils.findRequiredViewAsType(source, R.id.ll_mother_relatives, "field 'llMotherRelatives'", LinearLayout.class);
        target.rvMotherRelatives = Utils.findRequiredViewAsType(source, R.id.rv_mother_relatives, "field 'rvMotherRelatives'", RecyclerView.class);
        target.llDadRelatives = Utils.findRequiredViewAsType(source, R.id.ll_dad_relatives, "field 'llDadRelatives'", LinearLayout.class);
        target.rvDadRelatives = Utils.findRequiredViewAsType(source, R.id.rv_dad_relatives, "field 'rvDadRelatives'", RecyclerView.class);
        // The clear icon is found as a plain view first, so the same view is both cast into the
        // field and given the click listener.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        clearView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling
        // onViewClicked with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RelationshipActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preRightText = null;
        target.locationInput = null;
        target.llGeneral = null;
        target.rvGeneral = null;
        target.llMotherRelatives = null;
        target.rvMotherRelatives = null;
        target.llDadRelatives = null;
        target.rvDadRelatives = null;
        target.ivClear = null;

        // The listener holds a reference to the activity, so removing it lets the activity be
        // released.
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
