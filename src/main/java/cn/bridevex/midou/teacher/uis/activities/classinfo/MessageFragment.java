/*
 * Lists a class's notices page by page, opens the right detail screen when one is tapped and lets
 * the class author remove notices by swiping. loadData fetches a page for clazzid into mItems, the
 * list the adapter displays. delete and the item click also change mItems or its entries and then
 * redraw. The ll_tips header starts ReleaseNoticeActivity to post a new notice. newInstance must
 * be used to create the fragment, because init reads clazzid and author from the arguments it
 * sets.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.GradenoticeEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenu;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuBridge;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuCreator;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuItem;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuItemClickListener;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.BabyDetailsActivity;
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

public class MessageFragment extends BaseMenuMoreFragment {

    /**
     * Both views are assigned by MessageFragment_ViewBinding.
     */
    LinearLayout llTips;
    TextView tvTips;

    /**
     * This list is shared with the adapter from getAdapter, so every change here needs a
     * notifyDataSetChanged to show up.
     */
    List<GradenoticeEntity> mItems = new ArrayList<>();
    protected MultiItemTypeAdapter<GradenoticeEntity> adapter;
    private String clazzid;

    /**
     * Only true enables the swipe-to-remove menu.
     */
    private boolean author;

    /**
     * A public hook that reloads from page 1 through onRefresh.
     */
    public void setidandrefresh() {
        onRefresh();
    }

    /**
     * Puts the class id under "value_1" and the author flag under "value_2", the keys init reads
     * back.
     */
    public static MessageFragment newInstance(String clazzid,boolean author){
        Bundle bundle = new Bundle();
        bundle.putString("value_1",clazzid);
        bundle.putBoolean("value_2",author);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Pull-to-refresh is turned off, so reloads come only from onRefresh or setidandrefresh.
        mLayoutRefresh.setEnabled(false);
        tvTips.setText("发布新通知");
        clazzid = getArguments().getString("value_1");
        author = getArguments().getBoolean("value_2",false);
        llTips.setVisibility(View.VISIBLE);
        adapter = getAdapter();
        // Gives every row one right-side "移除" item that is full height and 70dp wide.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setText("移除");
                deleteItem.setTextSize(16);
                deleteItem.setTextColorResource(R.color.white_normal);
                deleteItem.setBackgroundColorResource(R.color.colorAccent);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setWidth((int) ScreenUtils.dp2px(getContext(),70));
                rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
            }
        };

        // The adapter position is read at tap time, and the captured index is used by delete only
        // after the user confirms.
        SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();// 关闭菜单
                int adapterPosition = menuBridge.getAdapterPosition();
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

        // Without the author flag no menu creator is set, so rows cannot be swiped to remove.
        if (author){
            preRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            preRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        }
        preRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object o, int position) {
                if (beFastClick()){
                    return;
                }
                GradenoticeEntity gradenoticeEntity  = (GradenoticeEntity) o;
                // Clears the unread flag locally so the dot hides when onResume redraws. The
                // server is told separately through markRead, and its answer is ignored.
                gradenoticeEntity.setUnread(false);
                markRead(gradenoticeEntity.getObject_id());
                Bundle bundle = new Bundle();
                // Type 0 opens the notice by object_id. Types 1, 2 and 3 use post_id and open
                // BabyDetailsActivity for 1 or MyBabyDetailsActivity for 2 and 3. Any other type
                // opens nothing, but the item is still marked read.
                if (gradenoticeEntity.getType() == 0){
                    bundle.putString("value_1",gradenoticeEntity.getObject_id());
                    startActivity(NoticeDetailsActivity.class,bundle);
                }else if (gradenoticeEntity.getType() == 1){
                    bundle.putString("value_1",gradenoticeEntity.getPost_id());
                    startActivity(BabyDetailsActivity.class,bundle);
                }else if (gradenoticeEntity.getType() == 2){
                    bundle.putString("value_1",gradenoticeEntity.getPost_id());
                    startActivity(MyBabyDetailsActivity.class,bundle);
                }else if (gradenoticeEntity.getType() == 3){
                    bundle.putString("value_1",gradenoticeEntity.getPost_id());
                    startActivity(MyBabyDetailsActivity.class,bundle);
                }
            }
        });
    }

    /**
     * Fetches one page for clazzid, tied to the fragment's lifecycle by bindLifeCycle. On error it
     * shows the message and reports loadingComplete(3).
     */
    @Override
    protected void loadData(int page) {
        NetService.getInstance()
                .gradenotice_list(clazzid, page)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<GradenoticeEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(PageListEntity<GradenoticeEntity> entity) {
                        // Page 1 replaces the list and later pages append to it. For example,
                        // reloading page 1 after two pages of 10 leaves only the new first page of
                        // 10.
                        if (1 == page)
                            mItems.clear();
                        mItems.addAll(entity.getContent());
                        // The base class receives the server's total page count and the number of
                        // rows now held.
                        complete(entity.getTotalPages(), mItems.size());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Binds a row's title, time and description, and shows the v_message dot only while the item
     * is unread.
     */
    protected MultiItemTypeAdapter<GradenoticeEntity> getAdapter() {
        return new BaseAdapter<GradenoticeEntity>(getContext(), R.layout.fragment_class_messages_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, GradenoticeEntity item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_time, item.getTime());
                holder.setText(R.id.tv_content, item.getDescription());
                holder.setVisibleFake(R.id.v_message,item.isUnread());
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_generals;
    }

    /**
     * Removes the notice at index on the server, then removes the same index from mItems only
     * after success. The list must not be reordered between the swipe and the confirmation.
     */
    private void delete(int index) {
        NetService.getInstance()
                .gradenotice_remove(mItems.get(index).getObject_id())
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String msg) {
                        ((ClassInfoActivity)(ActivityUtil.getCurrentActivity())).setnumber(1);
                        mItems.remove(index);
                        adapter.notifyDataSetChanged();
                        // Once the last row is removed, loadingComplete(1) is reported to the base
                        // class.
                        if (mItems.size() == 0){
                            loadingComplete(1);
                        }
                    }
                });
    }

    /**
     * ButterKnife routes ll_tips clicks here. The class id is passed under "value_1" with request
     * code 4001.
     */
    public void onViewClicked(View view) {
        if (beFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.ll_tips:
                Bundle bundle = new Bundle();
                bundle.putString("value_1",clazzid);
                startActivityForResult(ReleaseNoticeActivity.class,4001,bundle);
                break;
        }
    }

    /**
     * Reports a notice as read. Both success and error are ignored, so a failure leaves only the
     * local flag changed.
     */
    private void markRead(String object_id) {
        NetService.getInstance()
                .noticeread(object_id)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String str) {

                    }

                    @Override
                    protected void onResultError(ApiException ex) {

                    }
                });
    }

    @Override
    public void onResume() {
        // Redraws before super.onResume so read flags changed by a tap are shown when the user
        // returns from the detail screen.
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    protected void dealLeakCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public void onRefresh() {
        // Both pull-to-refresh and setidandrefresh end up here and reload from page 1.
        reloadFirstPage();
    }
}
