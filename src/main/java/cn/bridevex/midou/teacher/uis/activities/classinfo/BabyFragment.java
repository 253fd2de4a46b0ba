/*
 * Shows the paged list of babies in one class and, when the author flag is set, lets the user
 * remove a baby by swiping its row. newInstance puts the class id and the flag into the arguments,
 * and init reads them back, builds the adapter over mItems and installs the swipe menu only for
 * authors. loadData requests one page from NetService.gradebaby_list, merges it into mItems and
 * reports the totals to complete in BaseMenuMoreFragment, which manages the footer. delete asks
 * the server to remove one entry and then drops that row locally. Tapping a row opens
 * BabyDetailsActivity with the baby's id.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.GradeBabyEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenu;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuBridge;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuCreator;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuItem;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuItemClickListener;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.BabyDetailsActivity;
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

public class BabyFragment extends BaseMenuMoreFragment
{

	/**
	 * The adapter reads mItems directly, so every change made by loadData or delete only shows
	 * after a notifyDataSetChanged call.
	 */
	protected MultiItemTypeAdapter<GradeBabyEntity> adapter;

	/**
	 * Shared backing list for the adapter; it is cleared and refilled in place, never replaced, so
	 * the adapter keeps seeing it.
	 */
	List<GradeBabyEntity> mItems = new ArrayList<>();

	private String clazzid;
	private boolean author;

	/**
	 * Sets no id; it only reloads from page one through onRefresh.
	 */
	public void setidandrefresh() {
		onRefresh();
	}

	public static BabyFragment newInstance(String clazzid,boolean author){
		Bundle bundle = new Bundle();
		// The keys "value_1" and "value_2" must match the ones init reads back.
		bundle.putString("value_1", clazzid);
		bundle.putBoolean("value_2", author);
		BabyFragment fragment = new BabyFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void init(Bundle savedInstanceState){
		super.init(savedInstanceState);
		// Disables mLayoutRefresh, so reloading is driven only by calls to onRefresh or
		// setidandrefresh.
		mLayoutRefresh.setEnabled(false);
		clazzid = getArguments().getString("value_1");
		// Defaults to false, so without the flag the list gets no swipe menu and rows cannot be
		// removed.
		author = getArguments().getBoolean("value_2",false);
		adapter = getAdapter();

		SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
			@Override
			public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
				SwipeMenuItem removeItem = new SwipeMenuItem(getContext())
						.setText("移除")
						.setTextSize(16)
						.setTextColorResource(R.color.white_normal)
						.setBackgroundColorResource(R.color.colorAccent)
						.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
						.setWidth((int) ScreenUtils.dp2px(getContext(), 70));
				rightMenu.addMenuItem(removeItem);
			}
		};

		SwipeMenuItemClickListener mSwipeMenuItemClickListener = new SwipeMenuItemClickListener() {
			@Override
			public void onItemClick(SwipeMenuBridge menuBridge) {
				menuBridge.closeMenu(); // 关闭被点击的菜单。
				// The position is captured now and used only when the user confirms in the dialog.
				final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
				TipDialog<String> tipDialog = new TipDialog<>(getContext());
				tipDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
					@Override
					public void onEnsureClick(String data) {
						delete(adapterPosition);
					}

					@Override
					public void onCancelClick(String data) {

					}
				});
				tipDialog.show("确定删除");
			}
		};

		// Only authors get the swipe menu and its listener; for everyone else rows cannot be
		// swiped open.
		if (author){
			// 设置监听器。
			preRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
			preRecyclerView.setSwipeMenuItemClickListener(mSwipeMenuItemClickListener);
		}

		preRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position)
			{
				// When beFastClick() is true, the tap opens nothing.
				if (beFastClick()) {
					return;
				}
				GradeBabyEntity entity = (GradeBabyEntity) o;
				Bundle bundle = new Bundle();
				bundle.putString("value_1",entity.getBaby_id());
				startActivity(BabyDetailsActivity.class,bundle);
			}
		});
	}

	@Override
	protected void loadData(final int page)
	{
		NetService.getInstance().gradebaby_list(clazzid,page)
				.compose(this.<PageListEntity<GradeBabyEntity>>bindLifeCycle())
				.subscribe(new CustomApiCallback<PageListEntity<GradeBabyEntity>>()
				{
					@Override
					protected void onResultError(ApiException ae) {
						showToast(ae.getDisplayMessage());
						loadingComplete(3);
					}

					@Override
					public void onNext(PageListEntity<GradeBabyEntity> entity)
					{
						// Page one replaces the list and later pages append to it; with 10 items
						// per page, loading pages 1 and 2 leaves 20 items.
						if (FIRST_PAGE == page) {
							mItems.clear();
						}
						mItems.addAll(entity.getContent());
						// Passes the total page count and the number of items held so far; a count
						// of 0 makes complete show the empty state.
						complete(entity.getTotalPages(), mItems.size());
						adapter.notifyDataSetChanged();
					}
				});
	}

	protected MultiItemTypeAdapter<GradeBabyEntity> getAdapter()
	{
		return new BaseAdapter<GradeBabyEntity>(getContext(), R.layout.class_fragment_info, mItems)
		{
			@Override
			protected void convert(CommonHolder holder, GradeBabyEntity data, int position)
			{
				holder.setAvatarImage(R.id.iv_agent_head, data.getPhoto());
				holder.setText(R.id.tv_user_name,data.getNickname());
				holder.setText(R.id.tv_phone, data.getAge());
			}
		};
	}

	private void delete(final int adapterPosition){
		// The server call needs the entry's object id, which is read from mItems at the swiped
		// position.
		NetService.getInstance().gradebaby_remove(mItems.get(adapterPosition).getObject_id())
				.compose(this.<String>bindLifeCycle())
				.subscribe(new CustomApiCallback<String>()
				{
					@Override
					protected void onResultError(ApiException ae)
					{
						showToast(ae.getDisplayMessage());
					}

					@Override
					public void onNext(String s)
					{
						((ClassInfoActivity)ActivityUtil.getCurrentActivity()).setnumber(2);
						mItems.remove(adapterPosition);
						adapter.notifyDataSetChanged();
						// Removing the last row switches to the same empty state (1) that complete
						// uses when a load returns no items.
						if (mItems.size() == 0){
							loadingComplete(1);
						}
					}
				});
	}

    @Override
    public void onRefresh()
	{
		reloadFirstPage();
    }

	@Override
	public int getContentViewId()
	{
		return R.layout.fragment_generals;
	}

	@Override
	protected void dealLeakCanary()
	{
		LeakCanaryUtils.watchLeakCanary(this);
	}
}
