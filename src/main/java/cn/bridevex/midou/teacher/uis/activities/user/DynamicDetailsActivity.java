/*
 * Loads one post and its comments from NetService into the header views and two lists, then turns
 * taps into like, comment, reply, delete and report requests. onRefresh asks for the post and for
 * comment page 1 at the same time. The post fills the header through showDynamic. The comments go
 * into CommentAdapter, whose footer depends on the shared commentPage and commentPages counters.
 * Likes, comments, replies and comment deletions end in reloadAfter, which runs onRefresh again,
 * so those changes show the server's state instead of patching views locally. Header taps in
 * onClick are ignored until the post has loaded.
 */
package cn.bridevex.midou.teacher.uis.activities.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.DynamicEntity;
import cn.bridevex.midou.teacher.entities.PreviewInfoEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.TcVideoPlayActivity;
import cn.bridevex.midou.teacher.uis.adapters.BaseAdapterWithHF;
import cn.bridevex.midou.teacher.uis.dialogs.TipDialog;
import cn.bridevex.midou.teacher.uis.fragments.PictureViewActivity;
import cn.bridevex.midou.teacher.utils.CommonUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * One post (id in extra "value_1"): author, text, pictures or video, place, likes and the paged
 * comments. The reader can like, comment and reply, delete own comments, and delete the post when
 * it is theirs (result 4003 with its id) or report it otherwise.
 */
public class DynamicDetailsActivity extends BaseStateRefreshingActivity {

    /**
     * Views of the post header and the comment list; init sets up the two lists and showDynamic
     * fills the rest from entity.
     */
    LinearLayout llall;
    TextView tvContent;
    RelativeLayout rlAction;
    ImageView ivAicon;
    TextView tvVideobg;
    ImageView ivPlay;
    RecyclerView rvAllicon;
    TextView tvPraiseNum;
    LinearLayout tvLllayout;
    RecyclerView rvComments;
    TextView tvAddress;
    TextView tvLike;
    TextView tvMessage;

    /**
     * Post id from extra value_1, sent with every request made on this screen.
     */
    private String id;
    /**
     * Last post loaded by onRefresh; it stays null until a load succeeds, and onClick does nothing
     * while it is null.
     */
    private DynamicEntity entity;
    private TextView tvOperate;
    /**
     * imageAdapter was built over this list; showDynamic clears and refills it, then notifies the
     * adapter.
     */
    private List<String> images = new ArrayList<>();
    private MultiItemTypeAdapter<String> imageAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Last comment page loaded and the page total the server reported. Both start at 1, so no
     * footer appears before the first page arrives.
     */
    private int commentPage = 1;
    private int commentPages = 1;

    @Override
    public void init(Bundle savedInstanceState) {
        // Read before super.init so that id is set for any request made from then on.
        id = getIntent().getStringExtra("value_1");
        super.init(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        tvOperate = findViewById(R.id.tv_operate);
        tvOperate.setOnClickListener(this);

        // Pictures sit three to a row; nested scrolling is off so the grid moves with the page
        // instead of scrolling on its own.
        rvAllicon.setLayoutManager(new GridLayoutManager(this, 3));
        rvAllicon.setNestedScrollingEnabled(false);
        imageAdapter = new BaseAdapter<String>(this, R.layout.fragment_dynamic_icon_item, images) {
            @Override
            protected void convert(CommonHolder holder, String url, int position) {
                holder.setRoundImage(R.id.iv_image, url, true, 6);
            }
        };
        rvAllicon.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // The preview gets the whole picture list and opens at the tapped position, so the
                // viewer can swipe through all of them.
                List<PreviewInfoEntity> list = new ArrayList<>();
                for (String url : images) {
                    list.add(new PreviewInfoEntity(url));
                }
                GPreviewBuilder.from(DynamicDetailsActivity.this)
                        .to(PictureViewActivity.class)
                        .setData(list)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .setFullscreen(true)
                        .start();
            }
        });

        // Comments use the same non-scrolling setup as the grid; their taps, footer included,
        // reach the listener below.
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setNestedScrollingEnabled(false);
        commentAdapter = new CommentAdapter();
        rvComments.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<DynamicEntity.ReplyListBean>() {
            @Override
            public void onItemClick(View view, int position, final DynamicEntity.ReplyListBean item, BaseAdapterWithHF<DynamicEntity.ReplyListBean> adapter) {
                // Drops quick repeat taps, which would otherwise send the same request twice or
                // open two dialogs.
                if (beFastClick())
                    return;
                // A null item is the "more comments" footer.
                if (item == null) {
                    // Asks for the page after the last one loaded. With commentPage 2 of 4 this
                    // loads page 3, and loadComments moves commentPage on only when that page
                    // arrives.
                    loadComments(commentPage + 1);
                } else if (DataSharedPreferences.getUserBean().getObject_id().equals(item.getUser_id())) {
                    confirm("确定删除这条评论", new Runnable() {
                        @Override
                        public void run() {
                            NetService.getInstance().deletecomments(item.getObject_id())
                                    .compose(bindLifeCycle()).subscribe(reloadAfter("删除成功"));
                        }
                    });
                } else {
                    // The reply targets the tapped comment's object_id, and the hint names its
                    // author.
                    showInput("回复" + item.getNickname(), item.getObject_id());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The post and the first comment page finish in either order; only the post request drives
        // loadingComplete.
        NetService.getInstance()
                .dynamiceetial(id)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<DynamicEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // State codes for the base class: 3 for a failed request, 1 for a null
                        // post and 0 for a post that is shown.
                        loadingComplete(3);
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(DynamicEntity dynamic) {
                        if (dynamic == null) {
                            loadingComplete(1);
                            return;
                        }
                        // Must be set before showDynamic, which reads everything from entity.
                        entity = dynamic;
                        showDynamic();
                        loadingComplete(0);
                    }
                });
        // Page 1 also clears the comment list, so a refresh drops any extra pages loaded earlier.
        loadComments(1);
    }

    private void showDynamic() {
        GlideUtils.loadAvatarImage(this, entity.getPhoto(), findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_name)).setText(entity.getNickname());
        ((TextView) findViewById(R.id.tv_time)).setText(entity.getTime());
        tvContent.setText(entity.getContent());
        // Cleared first so that a reload does not add the same pictures twice; a null picture list
        // leaves the grid empty.
        images.clear();
        if (entity.getImages() != null)
            images.addAll(entity.getImages());
        imageAdapter.notifyDataSetChanged();
        // A non-empty video URL shows the cover box with its cover picture. Pictures and video are
        // handled separately, so both show when the post has both.
        boolean video = !TextUtils.isEmpty(entity.getVideo());
        rlAction.setVisibility(video ? View.VISIBLE : View.GONE);
        if (video)
            GlideUtils.loadImage(this, entity.getCover(), true, ivAicon);
        tvAddress.setText(entity.getAddress());
        // The place line is hidden, not left blank, when there is no address.
        tvAddress.setVisibility(TextUtils.isEmpty(entity.getAddress()) ? View.GONE : View.VISIBLE);
        // The selected state and the text of the like button both follow isPraise.
        tvLike.setSelected(entity.isPraise());
        tvLike.setText(entity.isPraise() ? "已赞" : "赞");
        tvMessage.setText("评论 " + entity.getComment_num());
        tvPraiseNum.setText(entity.getPraise_num() + "人赞过");
        // The liker row shows only when the post has at least one like.
        tvLllayout.setVisibility(entity.getPraise_num() > 0 ? View.VISIBLE : View.GONE);
        // The same button deletes or reports depending on isAuthor, and onClick makes the same
        // choice.
        tvOperate.setText(entity.isAuthor() ? "删除" : "举报");
    }

    private void loadComments(final int page) {
        NetService.getInstance()
                .actioncommentslist(id, page)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<DynamicEntity.ReplyListBean>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // The counters stay unchanged on failure, so tapping the footer asks for
                        // the same page again.
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(PageListEntity<DynamicEntity.ReplyListBean> entity) {
                        // The counters change before addDatas notifies, so the adapter reads the
                        // new footer count. For example, page 2 of 2 arriving sets commentPage to
                        // 2, the footer count drops to 0 and the 查看更多评论 row disappears.
                        commentPage = page;
                        commentPages = entity.getTotalPages();
                        // Only page 1 replaces the list; later pages are appended. The clear
                        // notifies nothing itself, and addDatas does so right after it.
                        if (page == 1)
                            commentAdapter.getDatas().clear();
                        commentAdapter.addDatas(entity.getContent());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Quick repeat taps are dropped before the base class sees the click.
        if (beFastClick())
            return;
        super.onClick(view);
        // None of the actions below can work without a loaded post.
        if (entity == null)
            return;
        switch (view.getId()) {
            case R.id.iv_aicon:
                // The video path, width and height go to the player as extras.
                Bundle bundle = new Bundle();
                bundle.putString("videopath", entity.getVideo());
                bundle.putInt("value_2", entity.getWidth());
                bundle.putInt("value_3", entity.getHeight());
                startActivity(TcVideoPlayActivity.class, bundle);
                break;
            case R.id.tv_like:
                // No toast here; the reload brings the new like state and count back from the
                // server.
                NetService.getInstance().actionpraise(id)
                        .compose(bindLifeCycle()).subscribe(reloadAfter(null));
                break;
            case R.id.tv_message:
                // A null replyId makes this a comment on the post itself.
                showInput("说点什么吧", null);
                break;
            case R.id.tv_operate:
                // Read once, so the dialog text, the request and the result handling all follow
                // the same choice even if entity is reloaded in between.
                final boolean author = entity.isAuthor();
                confirm(author ? "确定删除这条动态" : "确定举报这条动态", new Runnable() {
                    @Override
                    public void run() {
                        (author ? NetService.getInstance().actionremove(id) : NetService.getInstance().actionreport(id))
                                .compose(bindLifeCycle())
                                .subscribe(new CustomApiCallback<String>() {
                                    @Override
                                    protected void onResultError(ApiException ex) {
                                        showToast(ex.getDisplayMessage());
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        // Deleting the post closes this screen, while a report
                                        // leaves it open and shows a toast.
                                        if (author) {
                                            setResult(4003, new Intent().putExtra("value_1", id));
                                            finish();
                                        } else {
                                            showToast("举报成功");
                                        }
                                    }
                                });
                    }
                });
                break;
        }
    }

    /**
     * onEnsure runs only when the user confirms; cancelling does nothing.
     */
    private void confirm(String message, final Runnable onEnsure) {
        TipDialog<String> dialog = new TipDialog<>(this);
        dialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
            @Override
            public void onEnsureClick(String s) {
                onEnsure.run();
            }

            @Override
            public void onCancelClick(String s) {

            }
        });
        dialog.show(message);
    }

    /**
     * A comment on the post, or with replyId a reply to that comment.
     */
    private void showInput(String hint, final String replyId) {
        // Each dialog gets a new field, so no text carries over from an earlier one.
        final EditText editText = new EditText(this);
        editText.setHint(hint);
        new AlertDialog.Builder(this)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = CommonUtil.getEditText(editText);
                        // Empty text sends nothing. Otherwise replyId picks between the two
                        // actionreply calls, and the three-argument one carries the comment being
                        // answered.
                        if (TextUtils.isEmpty(content)) {
                            showToast("请输入内容");
                            return;
                        }
                        (replyId == null ? NetService.getInstance().actionreply(id, content)
                                : NetService.getInstance().actionreply(id, content, replyId))
                                .compose(bindLifeCycle()).subscribe(reloadAfter("评论成功"));
                    }
                })
                .show();
    }

    /**
     * Shows the toast (if any) and reloads the post and its first page of comments.
     */
    private CustomApiCallback<String> reloadAfter(final String toast) {
        // An error only shows a toast and leaves the screen as it was.
        return new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                if (toast != null)
                    showToast(toast);
                // Reloads through onRefresh, which also resets the comments to page 1.
                onRefresh();
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    protected String getTitleText() {
        return "详情";
    }

    /**
     * The comments (item_comment), then a "查看更多评论" row while more pages remain.
     */
    private class CommentAdapter extends BaseAdapterWithHF<DynamicEntity.ReplyListBean> {

        /**
         * An inner class, so it can read the activity's page counters for its footer.
         */
        CommentAdapter() {
            super(DynamicDetailsActivity.this);
        }

        @Override
        public int getFooterCount() {
            // For example, once page 1 of 3 has loaded the footer shows; after page 3 arrives, 3 <
            // 3 is false and the footer goes away.
            return commentPage < commentPages ? 1 : 0;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            // Every row, data or footer, gets a whole-row click listener through holder.
            return holder(parent, R.layout.item_comment);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
            // The footer is never bound, so its text is set here, once.
            RecyclerView.ViewHolder holder = holder(parent, R.layout.loadmore_default_footer);
            ((TextView) holder.itemView.findViewById(R.id.loadmore_default_footer_tv)).setText("查看更多评论");
            return holder;
        }

        private RecyclerView.ViewHolder holder(ViewGroup parent, int layoutId) {
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false)) {
            };
            // The base class works out the position at click time and passes a null item for the
            // footer.
            setClickListener(holder.itemView, holder);
            return holder;
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, DynamicEntity.ReplyListBean item) {
            // A reply reads "author 回复 replied author", while a plain comment shows only the
            // author's name.
            String name = TextUtils.isEmpty(item.getReply_nickname()) ? item.getNickname()
                    : item.getNickname() + " 回复 " + item.getReply_nickname();
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(name + "：" + item.getContent());
            ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(item.getTime());
        }
    }
}
