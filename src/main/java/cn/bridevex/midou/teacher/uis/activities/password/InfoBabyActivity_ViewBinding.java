/*
 * Binds InfoBabyActivity's annotated view fields to views found in a layout and routes clicks on
 * the four clickable views to its onViewClicked. The constructor does all lookups at once, and
 * unbind reverses them, clearing fields and listeners so views no longer reference the activity.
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

public class InfoBabyActivity_ViewBinding implements Unbinder {
    private InfoBabyActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners.
     */
    private View bornDateView;
    private View relationshipView;
    private View babyGenderView;
    private View completeView;

    public InfoBabyActivity_ViewBinding(InfoBabyActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public InfoBabyActivity_ViewBinding(final InfoBabyActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type; the quoted text names the
        // field in the error message.
        target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
        target.etSmallName = Utils.findRequiredViewAsType(source, R.id.et_small_name, "field 'etSmallName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_born_date, "field 'etBornDate' and method 'onViewClicked'");
        target.etBornDate = Utils.castView(view, R.id.et_born_date, "field 'etBornDate'", TextView.class);
        bornDateView = view;
        // The debouncing listener suppresses a second click arriving in quick succession, so a
        // double tap cannot fire onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_relationship, "field 'etRelationship' and method 'onViewClicked'");
        target.etRelationship = Utils.castView(view, R.id.et_relationship, "field 'etRelationship'", TextView.class);
        relationshipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_baby_gender, "field 'tvBabyGender' and method 'onViewClicked'");
        target.tvBabyGender = Utils.castView(view, R.id.tv_baby_gender, "field 'tvBabyGender'", ImageView.class);
        babyGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBabyName = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'tvBabyName'", TextView.class);
        // The complete button has no field on the activity; only its listener is attached and
        // remembered.
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InfoBabyActivity target = this.target;
        // Calling unbind a second time throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlAll = null;
        target.etSmallName = null;
        target.etBornDate = null;
        target.etRelationship = null;
        target.tvBabyGender = null;
        target.tvBabyName = null;

        // Removing listeners drops each view's reference to the activity through the click
        // callback.
        bornDateView.setOnClickListener(null);
        bornDateView = null;
        relationshipView.setOnClickListener(null);
        relationshipView = null;
        babyGenderView.setOnClickListener(null);
        babyGenderView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
