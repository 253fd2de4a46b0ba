package cn.bridevex.midou.teacher.uis.adapters;

import android.content.Context;
import android.text.TextUtils;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.DynamicEntity;

import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

/**
 * One post per row (item_dynamic): author, time, text, the video cover or first picture, and the
 * like and comment counts. Shared by the home feed, the class feed and the search results.
 */
public class DynamicAdapter<T extends DynamicEntity> extends BaseAdapter<T> {

    public DynamicAdapter(Context context, List<T> items) {
        super(context, R.layout.item_dynamic, items);
    }

    @Override
    protected void convert(CommonHolder holder, T item, int position) {
        holder.setAvatarImage(R.id.iv_head, item.getPhoto());
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_time, item.getTime());
        holder.setText(R.id.tv_content, item.getContent());
        boolean video = !TextUtils.isEmpty(item.getVideo());
        String cover = video ? item.getCover()
                : (item.getImages() == null || item.getImages().isEmpty() ? null : item.getImages().get(0));
        holder.setVisible(R.id.fl_cover, !TextUtils.isEmpty(cover));
        if (!TextUtils.isEmpty(cover)) {
            holder.setImage(R.id.iv_cover, cover, true);
        }
        holder.setVisible(R.id.iv_play, video);
        holder.setText(R.id.tv_count, String.format("赞 %d    评论 %d", item.getPraise_num(), item.getComment_num()));
    }
}
