/*
 * Binds FeedBackEditActivity's six view fields from a root view and routes the create button's
 * click to onViewClicked, which starts the feedback submit flow. unbind nulls those fields and
 * removes the one listener, and a second unbind throws.
 */
package cn.bridevex.midou.teacher.uis.activities.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class FeedBackEditActivity_ViewBinding implements Unbinder {
    private FeedBackEditActivity target;

    /**
     * The create button, kept so unbind can remove its listener.
     */
    private View view2131297204;

    public FeedBackEditActivity_ViewBinding(FeedBackEditActivity target) {
        // Searching from the decor view covers the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackEditActivity_ViewBinding(final FeedBackEditActivity target, View source) {
        this.target = target;

        View view;
        target.preVback = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVback'", ImageView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
        target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
        view2131297204 = view;
        // Clicks are debounced here before onViewClicked, which applies its own fast-click check
        // as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvPicNumber = Utils.findRequiredViewAsType(source, R.id.tv_pic_number, "field 'tvPicNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedBackEditActivity target = this.target;
        // target is cleared first, so a repeated call fails here rather than nulling the fields of
        // a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preVback = null;
        target.etTitle = null;
        target.tvLength = null;
        target.rvImages = null;
        target.tvCreate = null;
        target.tvPicNumber = null;

        view2131297204.setOnClickListener(null);
        view2131297204 = null;
    }
}
