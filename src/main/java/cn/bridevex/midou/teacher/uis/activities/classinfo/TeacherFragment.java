/*
 * Lists the teachers of one class page by page and lets the viewer open a teacher's details,
 * remove a teacher, or invite a new one by phone number. newInstance packs the class id and an
 * author flag into arguments, and init reads them back. loadData fills the shared mItems list that
 * the adapter draws from, and delete and the unread-dot handling change that same list in place.
 * Removing is offered only when the author flag is true, because only then is the swipe menu
 * attached.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.GradeTeacherEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenu;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuBridge;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuCreator;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuItem;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuItemClickListener;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.InvitationActivity;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.MyBabyDetailsActivity;
import cn.bridevex.midou.teacher.uis.dialogs.BabyListDialog;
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

public class TeacherFragment extends BaseMenuMoreFragment {

    /**
     * The view binding class assigns this field directly, so it cannot be private. init makes it
     * visible, and a tap on it reaches onViewClicked.
     */
    LinearLayout llTips;
    /**
     * Backing list shared with the adapter. loadData replaces or extends it and delete removes
     * from it, and each change is followed by notifyDataSetChanged.
     */
    List<GradeTeacherEntity> mItems = new ArrayList<>();
    protected MultiItemTypeAdapter<GradeTeacherEntity> adapter;
    private String clazzid;
    private BabyListDialog babyListDialog;
    /**
     * Read from the arguments in init. When it is false no swipe menu is installed, so rows cannot
     * be removed from this screen.
     */
    private boolean author;

    /**
     * Public hook for the hosting screen to reload from the first page; it delegates to onRefresh.
     */
    public void setidandrefresh() {
        onRefresh();
    }

    /**
     * The keys "value_1" and "value_2" must match the ones init reads; author falls back to false
     * there if the key is absent.
     */
    public static TeacherFragment newInstance(String clazzid,boolean author) {
        Bundle args = new Bundle();
        args.putString("value_1", clazzid);
        args.putBoolean("value_2", author);
        TeacherFragment fragment = new TeacherFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_generals;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The refresh layout is switched off, so reloads come only from onRefresh calls such as
        // setidandrefresh.
        mLayoutRefresh.setEnabled(false);
        clazzid = getArguments().getString("value_1");
        author = getArguments().getBoolean("value_2",false);
        llTips.setVisibility(View.VISIBLE);
        adapter = getAdapter();
        // Every row gets one right-side remove button, as tall as the row and 70 dp wide. The view
        // type is not consulted.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setText("移除");
                deleteItem.setTextSize(16);
                deleteItem.setTextColorResource(R.color.white_normal);
                deleteItem.setBackgroundColorResource(R.color.colorAccent);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setWidth((int) ScreenUtils.dp2px(getContext(), 70));
                rightMenu.addMenuItem(deleteItem);
            }
        };
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                // The position is captured when the button is tapped and held until the user
                // confirms. delete then uses it both to pick the server id and to remove the local
                // row.
                int adapterPosition = menuBridge.getAdapterPosition();
                TipDialog<String> dialog = new TipDialog<>(getContext());
                dialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
                    @Override
                    public void onEnsureClick(String content) {
                        delete(adapterPosition);
                    }

                    @Override
                    public void onCancelClick(String content) {
                    }
                });
                dialog.show("确定删除");
            }
        };
        // Without the author flag neither the creator nor the click listener is set, so swiping
        // shows no menu.
        if (author) {
            preRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
            preRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        }
        preRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                // beFastClick drops rapid repeat taps so the details screen is not opened twice.
                if (beFastClick()) {
                    return;
                }
                GradeTeacherEntity entity = (GradeTeacherEntity) item;
                // The unread flag is cleared locally before the server is told, but nothing is
                // notified here. The dot disappears on the next redraw, such as the
                // notifyDataSetChanged in onResume after returning from the details screen.
                entity.setUnread(false);
                markRead(entity.getObject_id());
                Bundle bundle = new Bundle();
                bundle.putString("value_1", entity.getTeacher_id());
                startActivity(MyBabyDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .gradeteacher(clazzid, page)
                .compose(this.<PageListEntity<GradeTeacherEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<GradeTeacherEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // A failed request keeps the rows already loaded and only reports the load
                        // state.
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(PageListEntity<GradeTeacherEntity> listPageListEntity) {
                        // The first page replaces the list and later pages append to it. With 10
                        // rows per page, page one leaves 10 items and page two brings the total to
                        // 20; complete then receives the total page count and that size.
                        if (FIRST_PAGE == page) {
                            mItems.clear();
                        }
                        mItems.addAll(listPageListEntity.getContent());
                        complete(listPageListEntity.getTotalPages(), mItems.size());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    protected MultiItemTypeAdapter<GradeTeacherEntity> getAdapter() {
        return new BaseAdapter<GradeTeacherEntity>(getContext(), R.layout.class_fragment_info, mItems) {

            @Override
            public int getItemViewType(int position) {
                // Author rows get view type 1 and others 0, and both types inflate the same row
                // layout in onCreateViewHolder.
                return mItems.get(position).isAuthor() ? 1 : 0;
            }

            @Override
            public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return CommonHolder.createViewHolder(mContext, parent, R.layout.class_fragment_info);
            }

            @Override
            protected void convert(CommonHolder holder, GradeTeacherEntity entity, int position) {
                holder.setAvatarImage(R.id.iv_agent_head, entity.getPhoto());
                holder.setText(R.id.tv_user_name, entity.getNickname());
                holder.setText(R.id.tv_phone, entity.getPosition());
                // The message dot follows the entity's unread flag, which the item click clears.
                holder.setVisible(R.id.v_message,entity.isUnread());
            }
        };
    }

    private void delete(int adapterPosition) {
        NetService.getInstance()
                .gradeteacher_remove(mItems.get(adapterPosition).getObject_id())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        // A failed removal leaves the list untouched and only shows the server's
                        // message.
                        showToast(ex.getDisplayMessage());
                    }

                    // On success the hosting activity is told through setnumber(4), then the row
                    // at the captured position is removed. If that was the last row,
                    // loadingComplete(1) is reported.
                    @Override
                    public void onNext(String s) {
                        ((ClassInfoActivity) ActivityUtil.getCurrentActivity()).setnumber(4);
                        mItems.remove(adapterPosition);
                        adapter.notifyDataSetChanged();
                        if (mItems.size() == 0) {
                            loadingComplete(1);
                        }
                    }
                });
    }

    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_tips:
                // The dialog is created once and reused, but its phone listener is set again on
                // each tap. Each number entered opens InvitationActivity.
                if (babyListDialog == null) {
                    babyListDialog = new BabyListDialog(getContext());
                }
                babyListDialog.setOnPhoneListener(new BabyListDialog.OnPhoneListener() {
                    @Override
                    public void onPhone(String num) {
                        Bundle bundle = new Bundle();
                        // InvitationActivity receives the constant 2, the class id and the typed
                        // phone number under these three keys.
                        bundle.putInt("value_1",2);
                        bundle.putString("value_2",clazzid);
                        bundle.putString("value_3", num);
                        startActivity(InvitationActivity.class, bundle);
                    }
                });
                babyListDialog.show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    @Override
    public void onResume() {
        // Redraws the rows when the fragment comes back to the front, so flags changed meanwhile,
        // such as a cleared unread dot, become visible.
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Tells the server an item was read. Both the result and any error are ignored.
     */
    private void markRead(String object_id) {
        NetService.getInstance()
                .noticeread(object_id)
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

    @Override
    protected void dealLeakCanary() {
        // Hands the fragment to the leak watcher helper.
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
