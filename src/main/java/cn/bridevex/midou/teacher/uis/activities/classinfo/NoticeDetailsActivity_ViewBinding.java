/*
 * Finds the activity's title, time, content and grid views by their IDs under a source view and
 * stores them in the activity's fields, and unbind clears those fields again. The one-argument
 * constructor uses the window's decor view as the source, so it needs the content view to be set
 * already, because each required lookup throws when its view is missing.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class NoticeDetailsActivity_ViewBinding implements Unbinder {
    private NoticeDetailsActivity target;

    public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rvBlacklist = Utils.findRequiredViewAsType(source, R.id.rv_blacklist, "field 'rvBlacklist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NoticeDetailsActivity target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.tvContent = null;
        target.rvBlacklist = null;
    }
}
