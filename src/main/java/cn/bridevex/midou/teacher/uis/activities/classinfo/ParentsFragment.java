/*
 * Lists the parents of one class, fetched page by page from the server by the class id passed in
 * the fragment arguments; every page is gathered in mItems, the list the adapter shows. When the
 * author flag is true, each row gets a swipe menu with a remove button, and confirming the dialog
 * removes the parent on the server and then drops the row locally. Tapping a row clears its unread
 * mark locally, reports the read to the server without waiting, and opens the parent's details
 * screen. onResume rebinds the rows so that a cleared mark shows on return.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.GradeParentEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenu;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuBridge;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuCreator;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuItem;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuItemClickListener;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.MyBabyDetailsActivity;
import cn.bridevex.midou.teacher.uis.dialogs.TipDialog;
import cn.bridevex.midou.teacher.utils.LeakCanaryUtils;
import cn.bridevex.midou.teacher.xiaoshipin.videoeditor.bubble.utils.ScreenUtils;

import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class ParentsFragment extends BaseMenuMoreFragment {

    protected MultiItemTypeAdapter<GradeParentEntity> adapter;
    private String clazzid;
    private boolean author;
    /**
     * This list is shared by the adapter, the page loader and delete; rows are changed in place
     * and the adapter is notified, and the list is never replaced by a new one.
     */
    List<GradeParentEntity> mItems = new ArrayList<>();

    /**
     * Reloads from the first page and can be called from outside the fragment.
     */
    public void setidandrefresh() {
        onRefresh();
    }

    /**
     * The class id goes under value_1 and the author flag under value_2, the same keys init reads
     * back.
     */
    public static ParentsFragment newInstance(String clazzid, boolean author) { //实例化对象fragment
        Bundle bundle = new Bundle();
        bundle.putString("value_1", clazzid);
        bundle.putBoolean("value_2",author);
        ParentsFragment fragment = new ParentsFragment();
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The refresh layout is disabled here; reloads come through onRefresh or setidandrefresh.
        mLayoutRefresh.setEnabled(false);
        clazzid = getArguments().getString("value_1");
        // A missing flag counts as false, which leaves the swipe menu off.
        author = getArguments().getBoolean("value_2",false);

        adapter = getAdapter();

        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                // 添加右侧的，如果不添加，则右侧不会出现菜单
                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                    deleteItem.setText("移除");
                    deleteItem.setTextSize(16);// 字体大小
                    deleteItem.setTextColorResource(R.color.white_normal);// 字的颜色
                    deleteItem.setBackgroundColorResource(R.color.colorAccent);// 背景色
                    deleteItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                    // The button is 70 dp wide, converted to pixels for the current screen.
                    deleteItem.setWidth((int) ScreenUtils.dp2px(getContext(), 70));
                    rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
                }
            }
        };
        //菜单点击监听
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            /**
             * Item的Menu被点击的时候。
             * @param menuBridge @{@link SwipeMenuBridge} 。
             */
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed first, so the row is back in place while the dialog is
                // showing.
                menuBridge.closeMenu();

                // The position is fixed when the button is pressed and reused later, when the
                // dialog is confirmed.
                final int adapterPosition = menuBridge.getAdapterPosition();

                 TipDialog<String> deleteDialog = new TipDialog<>(getContext());
                 deleteDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
                    @Override
                    public void onEnsureClick(String value) {
                        delete(adapterPosition);
                    }

                    @Override
                    public void onCancelClick(String value) {

                    }
                });
                deleteDialog.show("确定删除");

            }
        };
        // The menu creator and its click listener are attached only for the author, so other users
        // get no remove button.
        if (author){
            preRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
            preRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        }
        preRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object dataBean, int position) {
            if (beFastClick()){
                return;
            }
                GradeParentEntity entity= (GradeParentEntity) dataBean;
                // The flag is cleared on the entity itself, so the unread dot hides once onResume
                // rebinds the rows on return.
                entity.setUnread(false);
                // The server call's result and any error are both ignored.
                markRead(entity.getObject_id());
                Bundle bundle=new Bundle();
                bundle.putString("value_1",entity.getParent_id());
                startActivity(MyBabyDetailsActivity.class,bundle);

            }
        });
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .gradeparent(clazzid,page)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<GradeParentEntity>>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        loadingComplete(3);

                    }

                    @Override
                    public void onNext(PageListEntity<GradeParentEntity> entities) {
                        // Page 1 replaces the list and later pages append to it, so 20 rows on
                        // page 1 plus 20 on page 2 give 40 rows.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(entities.getContent());
                        // The total page count and the number of rows held so far are passed on to
                        // complete.
                        complete(entities.getTotalPages(), mItems.size());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    protected MultiItemTypeAdapter<GradeParentEntity> getAdapter(){
        return new BaseAdapter<GradeParentEntity>(getContext(), R.layout.class_fragment_info, mItems) {

            @Override
            public int getItemViewType(int position) {
                // Author rows get view type 1 and others get 0, but onCreateViewHolder inflates
                // the same layout for both.
                return mItems.get(position).isAuthor() ? 1 : 0;
            }

            @Override
            public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case 0:
                    case 1:
                    default:
                        return CommonHolder.createViewHolder(mContext, parent, R.layout.class_fragment_info);
                }
            }

            @Override
            protected void convert(CommonHolder holder, GradeParentEntity entity, int position) {
                holder.setAvatarImage(R.id.iv_agent_head,entity.getPhoto());
                holder.setText(R.id.tv_user_name, entity.getNickname());
                holder.setText(R.id.tv_phone,entity.getRelation());
                // The message dot shows only while the entry is unread.
                holder.setVisible(R.id.v_message,entity.isUnread());
            }
        };
    }






    private void delete(final int position) {
        // The position indexes mItems twice: once for this request's object id and, on success,
        // for the row that is removed.
        NetService.getInstance()
                .gradeparent_remove(mItems.get(position).getObject_id())
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        // On failure the row stays in place and only a message is shown.
                        showToast(e.getDisplayMessage());
                    }

                    // On success the current activity, cast to ClassInfoActivity, first gets
                    // setnumber(3), and then the row leaves the local list; when the last row
                    // goes, loadingComplete(1) is called, the same code NoticeDetailsActivity uses
                    // when there is no data.
                    @Override
                    public void onNext(String string) {
                        ((ClassInfoActivity)ActivityUtil.getCurrentActivity()).setnumber(3);
                        mItems.remove(position);
                        adapter.notifyDataSetChanged();
                        if (mItems.size() == 0) {
                            loadingComplete(1);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
         // Delegates to the base class's first-page reload.
         reloadFirstPage();
    }


    @Override
    public void onResume() {
        // Every row is rebound before the base resume, so unread flags cleared by a tap are drawn.
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Fire-and-forget: both callbacks are empty, so the local unread flag stays cleared even if
     * this request fails.
     */
    private void markRead(String object_id) {
        NetService.getInstance()
                .noticeread(object_id)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {


                    }

                    @Override
                    protected void onResultError(ApiException e) {

                    }
                });
    }



    @Override
    protected void dealLeakCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
    @Override
    public int getContentViewId() {
        return R.layout.fragment_generals;
    }
}
