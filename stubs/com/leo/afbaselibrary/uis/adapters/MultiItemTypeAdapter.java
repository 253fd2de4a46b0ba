// Stand-in for the base library's MultiItemTypeAdapter.
package com.leo.afbaselibrary.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

/**
 * Stand-in for the base library's MultiItemTypeAdapter: a RecyclerView adapter over a list that
 * the caller keeps and edits in place; subclasses make the holders and fill them in convert.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<CommonHolder> {

    protected Context mContext;
    private List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setmItems(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (mOnItemClickListener != null && current != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder, mDatas.get(current), current);
            }
        });
        convert(holder, mDatas.get(position), position);
    }

    protected abstract void convert(CommonHolder holder, T t, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position);
    }
}
