/*
 * Base for list fragments that page through data using SwipeMenuRecyclerView's load-more support
 * and a footer that shows the loading state. init sets up a vertical list and the footer.
 * Scrolling to the end calls onLoading, which advances mCurrPage and calls the subclass's
 * loadData. After each page the subclass must call complete with the total page count and the
 * number of items held. complete adds the footer on the first non-empty result and tells the list
 * whether more pages remain. reloadFirstPage starts over from page one, and tapping the footer
 * after an error retries the current page.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.swipemenu.SwipeMenuRecyclerView;
import cn.bridevex.midou.teacher.utils.CommonUtil;

import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;

public abstract class BaseMenuMoreFragment extends BaseStateRefreshFragment {

    /**
     * 起始页
     */
    protected final int FIRST_PAGE = 1;

    /**
     * 当前页
     */
    protected int mCurrPage = FIRST_PAGE;

    /**
     * Not private, so subclasses in this package can set its adapter and swipe menus.
     */
    SwipeMenuRecyclerView preRecyclerView;

    private View footer;
    protected TextView footerTv;
    protected ProgressBar footerBar;

    /**
     * Guards addFooterView so the footer is added once, on the first result that has items.
     */
    private boolean isaddfooter = false;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        preRecyclerView = mPresenter.getView(R.id.pre_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        preRecyclerView.setLayoutManager(mLayoutManager);

        // Inflated with no parent, so its layout params are set by hand on the next line.
        footer = LayoutInflater.from(getContext()).inflate(R.layout.loadmore_default_footer, null);
        footer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footerTv = footer.findViewById(R.id.loadmore_default_footer_tv);
        footerTv.setText("上拉加载更多");
        footerTv.setTextColor(Color.parseColor("#BFBFBF"));
        footerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when the footer shows the error text set by onLoadError, so other taps
                // do nothing. It retries mCurrPage without advancing it.
                if (CommonUtil.getEditText(footerTv).equals("加载出错，点击重新加载～")){
                    footerTv.setText("正在加载中...");
                    footerTv.setTextColor(Color.parseColor("#BFBFBF"));
                    footerBar.setVisibility(View.VISIBLE);
                    preRecyclerView.loadMoreFinish(true,true);
                    loadData(mCurrPage);
                }
            }
        });
        footerBar = footer.findViewById(R.id.loadmore_default_footer_progressbar);

        preRecyclerView.setLoadMoreView(new SwipeMenuRecyclerView.LoadMoreView() {
            @Override
            public void onLoading() {
                Log.e("------", "正在努力加载，请稍后");
                footerTv.setText("正在加载中...");
                footerTv.setTextColor(Color.parseColor("#BFBFBF"));
                footerBar.setVisibility(View.VISIBLE);
                // Advances the page before loading, so after page 1 this requests page 2, and
                // complete later compares the total against the new value.
                ++mCurrPage;
                loadData(mCurrPage);
                preRecyclerView.loadMoreFinish(true,true);
            }

            @Override
            public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
                Log.e("------", "加载更多完成了");
            }

            @Override
            public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
                Log.e("------", "loadMoreListener");
            }

            @Override
            public void onLoadError(int errorCode, String errorMessage) {
                Log.e("------", "errorCode");
                footerTv.setText("加载出错，点击重新加载～");
                footerTv.setTextColor(Color.parseColor("#BFBFBF"));
                footerBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * With items present, e.g. totalPages 3: at mCurrPage 2 more loading stays on, and at
     * mCurrPage 3 the footer goes blank and loading stops. A count of 0 shows the empty state
     * instead.
     */
    protected void complete(int mTotalPages, int mTotalCount){
        if (mTotalCount != 0){
            if (!isaddfooter){
                isaddfooter = true;
                preRecyclerView.addFooterView(footer);
            }

            //加载下一页
            if (mTotalPages > mCurrPage){
                footerTv.setText("上拉加载更多");
                footerTv.setTextColor(Color.parseColor("#BFBFBF"));
                footerBar.setVisibility(View.GONE);
                preRecyclerView.loadMoreFinish(false,true);
            }else {
                footerTv.setText("");
                // Empty text in a light grey marks the end of the list.
                footerTv.setTextColor(Color.parseColor("#e9e9e9"));
                footerBar.setVisibility(View.GONE);
                preRecyclerView.loadMoreFinish(false,false);
            }
            loadingComplete(0);
        }else {
            loadingComplete(1);
        }
    }

    public void reloadFirstPage() {
        // Resetting to FIRST_PAGE lets loadData see page one, which subclasses use to clear their
        // old items.
        mCurrPage = FIRST_PAGE;
        loadData(mCurrPage);
    }

    /**
     * Implementations must call complete with the results, or the footer and the load-more state
     * never update.
     */
    protected abstract void loadData(int pager);
}
