/*
 * Subclasses supply the item and footer holders, the item binding and, when they need one, a
 * footer count; the base class puts data rows first and footer rows after them. Footer holders are
 * created but never bound, so all footer content must be set when the holder is made.
 * getFooterCount is read on every getItemCount call, so a subclass can work it out from live
 * state.
 */
package cn.bridevex.midou.teacher.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of data rows followed by getFooterCount() footer rows. Views passed to
 * setClickListener report clicks to OnItemClickListener with the adapter position and the row's
 * data (null for a footer).
 */
public abstract class BaseAdapterWithHF<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of footer rows; data rows use 0, so the two types never clash.
     */
    private static final int TYPE_FOOTER = 100000;

    protected final Context mContext;
    protected final List<T> mDatas = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;

    public BaseAdapterWithHF(Context context) {
        mContext = context;
    }

    public int getFooterCount() {
        return 0;
    }

    /**
     * Returns the live list; changes made through it show only after a notify, such as the one
     * addDatas sends.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public void addData(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void addDatas(List<? extends T> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 data rows and one footer, positions 0 to 3 are data and position 4 is the footer.
        return position < mDatas.size() ? 0 : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_FOOTER ? onCreateFooterViewHolder(parent) : onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer positions are skipped, so footers keep whatever their create method set.
        if (position < mDatas.size()) {
            onBindItemViewHolder(holder, position, mDatas.get(position));
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    protected void setClickListener(View view, final RecyclerView.ViewHolder holder) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at click time, so it stays correct after rows move;
                // NO_POSITION, meaning the holder is no longer placed in the list, is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // Positions past the data belong to footers and get a null item.
                    T item = position < mDatas.size() ? mDatas.get(position) : null;
                    mOnItemClickListener.onItemClick(v, position, item, BaseAdapterWithHF.this);
                }
            }
        });
    }

    public interface OnItemClickListener<T> {

        void onItemClick(View view, int position, T item, BaseAdapterWithHF<T> adapter);
    }
}
