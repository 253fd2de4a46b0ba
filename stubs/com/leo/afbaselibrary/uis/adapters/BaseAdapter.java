// Stand-in for the base library's BaseAdapter.
package com.leo.afbaselibrary.uis.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

/**
 * Stand-in for the base library's BaseAdapter: every row from one layout.
 */
public abstract class BaseAdapter<T> extends MultiItemTypeAdapter<T> {

    private final int mLayoutId;

    public BaseAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonHolder.createViewHolder(mContext, parent, mLayoutId);
    }
}
