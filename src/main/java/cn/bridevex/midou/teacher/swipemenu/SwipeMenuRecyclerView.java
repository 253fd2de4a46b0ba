/*
 * Extends RecyclerView by wrapping the given adapter in a Wrapper. The Wrapper appends footer
 * views, and for each row holder it creates it asks the SwipeMenuCreator for menus and puts the
 * row inside a MenuLayout carrying the right menu's buttons. MenuLayout handles the swipe: it
 * scrolls its content sideways to reveal the buttons and snaps open or shut on release. Load-more
 * is a flag cycle: onScrolled sets isLoadMore and calls LoadMoreView.onLoading near the end, and
 * loadMoreFinish must clear it before another load can start.
 */
package cn.bridevex.midou.teacher.swipemenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView whose rows get a right-side menu revealed by a horizontal swipe (built by a
 * SwipeMenuCreator), footer views after the adapter's rows, and load-more when scrolled to the end.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /**
     * Footer view types are this value plus the footer's index, so the adapter's own view types
     * must stay below it or they are taken for footers.
     */
    private static final int TYPE_FOOTER = 200000;

    private final List<View> mFooterViews = new ArrayList<>();
    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private LoadMoreView mLoadMoreView;
    private Wrapper mWrapper;

    private boolean isLoadMore;
    /**
     * Starts true, so no load-more fires until loadMoreFinish reports non-empty data.
     */
    private boolean isEmpty = true;
    private boolean hasMore;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        if (mWrapper != null) {
            // The new footer is the last item, so its position is the count minus one.
            mWrapper.notifyItemInserted(mWrapper.getItemCount() - 1);
        }
    }

    /**
     * Ends a load: dataEmpty stops further loads until the next call, hasMore allows the next one.
     */
    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        isLoadMore = false;
        isEmpty = dataEmpty;
        this.hasMore = hasMore;
        if (mLoadMoreView != null) {
            mLoadMoreView.onLoadFinish(dataEmpty, hasMore);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The menu creator is read only when holders are created, so setting it after rows exist
        // leaves those rows without menus.
        mWrapper = adapter == null ? null : new Wrapper(adapter);
        super.setAdapter(mWrapper);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        LayoutManager manager = getLayoutManager();
        // Fires only when all of these hold: the scroll is downward, no load is running, the last
        // load was non-empty and had more, and the last visible position reaches the last item,
        // footers included.
        if (dy > 0 && !isLoadMore && !isEmpty && hasMore && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            // Stays set until loadMoreFinish, so further scrolling does not call onLoading again.
            isLoadMore = true;
            if (mLoadMoreView != null) {
                mLoadMoreView.onLoading();
            }
        }
    }

    private void wrapWithMenu(final ViewHolder holder, SwipeMenu menu) {
        final MenuLayout layout = new MenuLayout(getContext(), holder.itemView);
        for (int i = 0; i < menu.items.size(); i++) {
            final int position = i;
            View button = menu.items.get(i).createView(getContext());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it stays correct after rows above are
                    // inserted or removed. A row no longer in the adapter is ignored.
                    if (mSwipeMenuItemClickListener != null && holder.getAdapterPosition() != NO_POSITION) {
                        mSwipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(layout, holder.getAdapterPosition(), position));
                    }
                }
            });
            layout.menu.addView(button);
        }
        // itemView is final, so reflection swaps in the MenuLayout. RecyclerView then adds the
        // wrapper to the list, while the adapter's holder keeps its references to views inside the
        // original row.
        try {
            Field itemView = ViewHolder.class.getDeclaredField("itemView");
            itemView.setAccessible(true);
            itemView.set(holder, layout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private class Wrapper extends Adapter<ViewHolder> {

        private final Adapter mAdapter;

        @SuppressWarnings("unchecked")
        Wrapper(Adapter adapter) {
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Positions pass straight through because footers come after every adapter
                    // row.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int count = mAdapter.getItemCount();
            // Example: with 3 rows and 2 footers, position 4 gives TYPE_FOOTER + 1, which
            // onCreateViewHolder maps to mFooterViews.get(1).
            return position < count ? mAdapter.getItemViewType(position) : TYPE_FOOTER + position - count;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= TYPE_FOOTER) {
                // Footer holders get no menu and are never bound.
                return new ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER)) {
                };
            }
            ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
            if (mSwipeMenuCreator != null) {
                SwipeMenu leftMenu = new SwipeMenu();
                SwipeMenu rightMenu = new SwipeMenu();
                mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
                // Only the right menu is built into the row; the left one is not used here. A row
                // whose right menu is empty stays unwrapped.
                if (!rightMenu.items.isEmpty()) {
                    wrapWithMenu(holder, rightMenu);
                }
            }
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position < mAdapter.getItemCount()) {
                // A recycled row may have been left open, so it is closed before the new data is
                // bound.
                holder.itemView.scrollTo(0, 0);
                mAdapter.onBindViewHolder(holder, position);
            }
        }
    }

    /**
     * Holds a row's view at full width with its menu laid out just past the right edge; dragging
     * left scrolls the menu into view.
     */
    private static class MenuLayout extends FrameLayout {

        final LinearLayout menu;
        private final int mTouchSlop;
        private float mDownX;
        private float mDownY;
        private int mDownScrollX;
        private boolean mDragging;

        MenuLayout(Context context, View content) {
            super(context);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // The wrapper takes the row's own height, so a fixed-height row keeps it.
            int height = params == null ? LayoutParams.WRAP_CONTENT : params.height;
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, height));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            menu = new LinearLayout(context);
            addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int width = getWidth();
            // Places the menu just past the right edge, at x = width. Scrolling by up to the
            // menu's width slides it into view.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Example: width 1080 with the menu open by 300. A down at x 500 lands on the visible
            // part of the row and is taken here, so the row never sees the tap, while a down at x
            // 900 reaches a button.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                down(ev);
                // A tap on the row while its menu is open only closes the menu.
                return mDownScrollX > 0 && ev.getX() < getWidth() - mDownScrollX;
            }
            // Moves are taken over once they count as a horizontal drag, and from then on child
            // views stop getting them.
            return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    down(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mDragging || startDrag(ev)) {
                        // Example: starting from closed, a finger moved 120 px left gives x 120.
                        // The result is clamped between closed (0) and fully open (the menu
                        // width).
                        int x = mDownScrollX - (int) (ev.getX() - mDownX);
                        scrollTo(Math.max(0, Math.min(x, menu.getWidth())), 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release without a drag on a closed row counts as the row's click. A
                    // release on an open row only closes it, in the case below.
                    if (!mDragging && mDownScrollX == 0) {
                        performClick();
                    }
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    // On release or cancel the menu snaps open if it was dragged past half its
                    // width, otherwise shut. A menu that was open but not dragged therefore
                    // closes.
                    scrollTo(mDragging && getScrollX() > menu.getWidth() / 2 ? menu.getWidth() : 0, 0);
                    break;
            }
            // Every event is consumed so the rest of the gesture keeps arriving here after the
            // down.
            return true;
        }

        private void down(MotionEvent ev) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDownScrollX = getScrollX();
            mDragging = false;
        }

        /**
         * A drag starts once horizontal travel passes the touch slop and exceeds vertical travel.
         * The parent is then told not to intercept, so the list does not take over with a vertical
         * scroll.
         */
        private boolean startDrag(MotionEvent ev) {
            float dx = Math.abs(ev.getX() - mDownX);
            if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return mDragging;
        }
    }

    public interface LoadMoreListener {

        void onLoadMore();
    }

    /**
     * Gets onLoading when a load starts and onLoadFinish from loadMoreFinish.
     */
    public interface LoadMoreView {

        void onLoading();

        void onLoadFinish(boolean dataEmpty, boolean hasMore);

        void onWaitToLoadMore(LoadMoreListener loadMoreListener);

        void onLoadError(int errorCode, String errorMessage);
    }
}
