/*
 * Shows the user's messages page by page in a list that asks for the next page when the user
 * scrolls to its end, and opens a screen for each tapped message based on its type. loadData is
 * the only loader: page 1 replaces the list, later pages append to it, and the page field moves on
 * only when a page arrives. A tap first clears the unread mark locally and tells the server, then
 * opens the matching screen.
 */
package cn.bridevex.midou.teacher.uis.activities.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.MessageEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuRecyclerView;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.BabyFocusConfirmActivity;

import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the user's messages, paged, unread ones dotted. A tap marks it read and opens what
 * MainActivity.dealOpenActivity opens for its type; MainActivity's onResume recounts the unread.
 */
public class MessagesActivity extends BaseStateRefreshingActivity {

    private SwipeMenuRecyclerView rvMessages;
    /**
     * The adapter was built over this list; loadData clears and refills it in place and then
     * notifies.
     */
    private List<MessageEntity> messages = new ArrayList<>();
    private MultiItemTypeAdapter<MessageEntity> adapter;
    /**
     * Last page that loaded successfully; the next scroll load asks for page + 1.
     */
    private int page = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_messages;
    }

    @Override
    protected String getTitleText() {
        return "消息";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rvMessages = getView(R.id.rv_messages);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseAdapter<MessageEntity>(this, R.layout.fragment_class_messages_item, messages) {
            @Override
            protected void convert(CommonHolder holder, MessageEntity item, int position) {
                // The dot follows the unread flag, so clearing the flag and notifying the row
                // hides it.
                holder.setVisibleFake(R.id.v_message, item.isUnread());
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_time, item.getTime());
                // Content arrives as HTML and is turned into plain, trimmed text for the list.
                holder.setText(R.id.tv_content, Html.fromHtml(item.getContent()).toString().trim());
            }
        };
        rvMessages.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                if (beFastClick()) {
                    return;
                }
                MessageEntity entity = (MessageEntity) o;
                // The local flag is cleared and the row redrawn at once, without waiting for the
                // server.
                if (entity.isUnread()) {
                    entity.setUnread(false);
                    adapter.notifyItemChanged(position);
                    messageRead(entity.getId());
                }
                Bundle bundle = new Bundle();
                // Type 3 opens BabyFocusConfirmActivity with the object id and the type. Type 0
                // shows the content itself in MessageDetailsActivity. Type 2 opens the post by
                // post_id, under the value_1 key that DynamicDetailsActivity reads. Any other type
                // opens nothing.
                if (entity.getType() == 3) {
                    bundle.putString("value_1", entity.getObject_id());
                    bundle.putInt("value_2", entity.getType());
                    startActivity(BabyFocusConfirmActivity.class, bundle);
                } else if (entity.getType() == 0) {
                    bundle.putString("value_1", entity.getContent());
                    startActivity(MessageDetailsActivity.class, bundle);
                } else if (entity.getType() == 2) {
                    bundle.putString("value_1", entity.getPost_id());
                    startActivity(DynamicDetailsActivity.class, bundle);
                }
            }
        });
        rvMessages.setLoadMoreView(new SwipeMenuRecyclerView.LoadMoreView() {
            @Override
            public void onLoading() {
                // Asks for the page after the last one that loaded.
                loadData(page + 1);
            }

            @Override
            public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
            }

            @Override
            public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
            }

            @Override
            public void onLoadError(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always starts over from page 1.
        loadData(1);
    }

    private void loadData(final int pageNum) {
        NetService.getInstance()
                .messages(pageNum)
                .compose(this.<PageListEntity<MessageEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<MessageEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // a failed page may be asked again by scrolling
                        rvMessages.loadMoreFinish(false, true);
                        // Only a failed first page changes the screen state; a failed later page
                        // keeps the rows already shown.
                        if (pageNum == 1) {
                            loadingComplete(3);
                        }
                    }

                    @Override
                    public void onNext(PageListEntity<MessageEntity> entity) {
                        if (pageNum == 1) {
                            // Cleared only for page 1, so a refresh replaces the list and later
                            // pages append.
                            messages.clear();
                        }
                        messages.addAll(entity.getContent());
                        // The page moves on only here, after a success.
                        page = pageNum;
                        adapter.notifyDataSetChanged();
                        // More pages remain while totalPages is greater than the page just loaded.
                        // With 3 pages, page 2 keeps loading on and page 3 stops it.
                        rvMessages.loadMoreFinish(false, entity.getTotalPages() > page);
                        // An empty list passes state 1 and any other result passes 0.
                        loadingComplete(messages.isEmpty() ? 1 : 0);
                    }
                });
    }

    /**
     * The server read mark; its answer is not needed.
     */
    private void messageRead(long id) {
        // Both callbacks are empty; the row was already marked read locally before this call.
        NetService.getInstance()
                .messageRead(id)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }
}
