/*
 * Holds the picked images as plain objects in the base list and shows each one through Glide by
 * its string form. The add cell is the base footer. Taps on a picture, on its delete button and on
 * the add cell all reach the one base listener, which receives the clicked view and a null item
 * for the add cell. getUploadDatas then keeps only the local files.
 */
package cn.bridevex.midou.teacher.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.leo.afbaselibrary.utils.GlideUtils;

import cn.bridevex.midou.teacher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images (each item's toString() is its path or URL) with a delete button on each,
 * followed by an "add" cell while fewer than maxCount are picked.
 */
public class UploadImageAdapter extends BaseAdapterWithHF<Object> {

    /**
     * Up to 9 images by default; the add cell hides once that many are picked.
     */
    private int maxCount = 9;

    public UploadImageAdapter(Context context) {
        super(context);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Counts picked images only, without the add cell that getItemCount includes.
     */
    public int getItemRealCount() {
        return mDatas.size();
    }

    @Override
    public int getFooterCount() {
        // For example, 3 picked out of 9 gives 4 cells, while 9 out of 9 gives 9 cells and no add
        // cell.
        return mDatas.size() < maxCount ? 1 : 0;
    }

    public List<String> getAllDatas() {
        List<String> paths = new ArrayList<>();
        for (Object data : mDatas) {
            paths.add(String.valueOf(data));
        }
        return paths;
    }

    /**
     * The local files still to upload: every path that is neither empty nor already a URL.
     */
    public List<File> getUploadDatas() {
        List<File> files = new ArrayList<>();
        for (String path : getAllDatas()) {
            // For example, an http URL already on the server is skipped, and a local path becomes
            // a File.
            if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                files.add(new File(path));
            }
        }
        return files;
    }

    public void deleteItemData(Object data) {
        // Removes the first element equal to data.
        mDatas.remove(data);
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_image, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // The picture and its delete button report to the same listener, and the clicked view's id
        // tells them apart.
        setClickListener(view.findViewById(R.id.img_src), holder);
        setClickListener(view.findViewById(R.id.img_delete), holder);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_image, parent, false);
        ((ImageView) view.findViewById(R.id.img_src)).setImageResource(R.mipmap.icon_add);
        view.findViewById(R.id.img_delete).setVisibility(View.GONE);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        setClickListener(view, holder);
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        GlideUtils.loadImage(mContext, String.valueOf(item), true, holder.itemView.findViewById(R.id.img_src));
    }
}
