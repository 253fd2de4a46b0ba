// Stand-in for the base library's CommonHolder.
package com.leo.afbaselibrary.uis.adapters.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.afbaselibrary.utils.GlideUtils;

/**
 * Stand-in for the base library's CommonHolder: finds (and keeps) the views of one row or one
 * fragment layout, and fills them.
 */
public class CommonHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonHolder(View itemView) {
        super(itemView);
    }

    public static CommonHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        return new CommonHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the view but keeps its room in the layout.
     */
    public void setVisibleFake(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
    }

    public void setImage(int viewId, Object model, boolean useCache) {
        GlideUtils.loadImage(itemView.getContext(), model, useCache, (ImageView) getView(viewId));
    }

    public void setRoundImage(int viewId, Object model, boolean useCache, int radiusDp) {
        GlideUtils.loadRoundImage(itemView.getContext(), model, useCache, (ImageView) getView(viewId), radiusDp);
    }

    public void setAvatarImage(int viewId, Object model) {
        GlideUtils.loadAvatarImage(itemView.getContext(), model, (ImageView) getView(viewId));
    }
}
