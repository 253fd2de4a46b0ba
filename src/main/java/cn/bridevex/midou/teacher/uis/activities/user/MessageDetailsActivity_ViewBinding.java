/*
 * Binds MessageDetailsActivity's WebView and right header text from a root view, forwards the
 * header text's clicks to onViewClicked, and on unbind clears both fields and that listener.
 */
package cn.bridevex.midou.teacher.uis.activities.user;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
    private MessageDetailsActivity target;

    /**
     * The header view whose listener unbind removes.
     */
    private View view2131296862;

    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
        // Uses the decor view so the lookup covers the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public MessageDetailsActivity_ViewBinding(final MessageDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the layout lacks the id or the view has another type, so the
        // activity's layout must contain both views.
        target.preWebView = Utils.findRequiredViewAsType(source, R.id.pre_web_view, "field 'preWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
        target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
        view2131296862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MessageDetailsActivity target = this.target;
        // A second unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preWebView = null;
        target.preVRight = null;

        view2131296862.setOnClickListener(null);
        view2131296862 = null;
    }
}
