/*
 * A RecyclerView that wraps the given adapter in HeaderFooterAdapter, adding an optional header
 * row at position 0 and a loading-footer row at the end, and asks for the next page when the last
 * row scrolls into view. The scroll listener added in initView sets the footer to Loading and runs
 * the load-next Action, and the caller reports the result through setState. setLayoutManager
 * records the layout kind in layoutType, which the wrapper reads to make header, footer and chosen
 * rows span the full width. matchParentItems holds those chosen rows as wrapped-adapter positions,
 * so each use shifts them by one while the header is shown. setAdapter must run before the header
 * and match-parent methods, which use the wrapper.
 */
package com.fenrelin.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenrelin.recycler.widget.LoadingFooter;

import java.util.ArrayList;

import unnamed.Action;
import unnamed.RecyclerScrollListener;

public class PageRecyclerView extends RecyclerView {

  public static final int LAYOUT_OTHER = 0;
  public static final int LAYOUT_LINEAR = 1;
  public static final int LAYOUT_GRID = 2;
  public static final int LAYOUT_STAGGERED = 3;

  public static final int VIEW_TYPE_NORMAL = 0;
  // out of the way of the wrapped adapter's own view types, which its rows keep
  public static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE;
  public static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1;
  public static final int VIEW_TYPE_LOADING = 3;
  public static final int VIEW_TYPE_EMPTY = 4;

  /**
   * The adapter actually attached to the view; null when setAdapter was given null.
   */
  private HeaderFooterAdapter wrapperAdapter;
  private LayoutManager layoutManager;
  private LoadingFooter footer;
  private RecyclerScrollListener scrollListener;
  private Action loadNextListener;
  /**
   * Wrapped-adapter positions whose rows fill the whole width, read by the grid span lookup and,
   * for staggered layouts, on bind.
   */
  private ArrayList<Integer> matchParentItems;
  /**
   * Mirrors HeaderFooterAdapter.headerVisible; addHeaderView and removeHeaderView set the two
   * together.
   */
  private boolean headerShown;
  /**
   * When false the wrapper has no footer row; only hideLoadNext clears it.
   */
  private boolean loadNextEnabled = true;
  /**
   * One of the LAYOUT_ constants, set in setLayoutManager; it stays LAYOUT_OTHER (0) until a
   * manager is set.
   */
  private int layoutType;

  /**
   * The caller's adapter, kept so notify calls reach it as well as the wrapper.
   */
  private Adapter adapter;

  public PageRecyclerView(Context context) {
    super(context);
    matchParentItems = new ArrayList<>();
    initView();
  }

  public PageRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    matchParentItems = new ArrayList<>();
    initView();
  }

  public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    matchParentItems = new ArrayList<>();
    initView();
  }

  private void initView() {
    footer = new LoadingFooter(getContext());
    addOnScrollListener(new OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (scrollListener != null) scrollListener.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (footer.getState() == LoadingFooter.State.Loading
            || footer.getState() == LoadingFooter.State.TheEnd) {
          return;
        }

        // True when the last row (the footer while loadNextEnabled) is on screen, e.g. 10 data
        // rows plus header and footer give a count of 12, so last visible index 11 matches. The dy
        // check skips the zero-distance callback RecyclerView sends after a layout.
        if (getLastVisiblePosition() + 1 == wrapperAdapter.getItemCount()) {
          // 滑动距离不为0且设置了加载监听时，开始加载
          if (dy != 0 && loadNextListener != null) {
            // Loading is set before perform, so callbacks during the request return early above.
            footer.setState(LoadingFooter.State.Loading);
            loadNextListener.perform();
          }
        }
      }
    });
  }

  /**
   * @return 最后一个可见条目的索引
   */
  private int getLastVisiblePosition() {
    int position;
    if (getLayoutManager() instanceof LinearLayoutManager) {// 线性布局
      position = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
    } else if (getLayoutManager() instanceof GridLayoutManager) {// 网格布局
      position = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
    } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {// 瀑布流布局
      StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getLayoutManager();
      // 由于瀑布流布局有多行或多列索引，此处只返回最大索引
      int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
      // 传递一个数组进去，方法返回数组
      lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
      // 得到最大索引
      position = findMaxValue(lastPositions);
    } else {
      // With any other manager the last row counts as visible, so any scroll with dy != 0 can
      // start a load.
      position = getLayoutManager().getItemCount() - 1;
    }
    return position;
  }

  /**
   * @return 得到最大索引
   */
  private int findMaxValue(int[] lastPositions) {
    // Starting at MIN_VALUE lets any real index win; a span with nothing visible reports
    // RecyclerView.NO_POSITION (-1), e.g. {7, -1, 9} gives 9.
    int maxValue = Integer.MIN_VALUE;

    for (int value : lastPositions) {
      maxValue = Math.max(maxValue, value);
    }

    return maxValue;
  }

  /**
   * Set the current loading status
   *
   * @param status
   */
  public void setState(LoadingFooter.State status) {
    footer.setState(status);
  }

  public void setNextText(String text) {
    footer.setNextText(text);
  }

  /**
   * Get the current loading status
   *
   * @return
   */
  public LoadingFooter.State getState() {
    if (footer != null) return footer.getState();
    return null;
  }

  /**
   * Set the current loading status
   *
   * @param status
   * @param delay
   */
  public void setState(LoadingFooter.State status, long delay) {
    footer.setState(status, delay);
  }

  /**
   * Set whether the loading button is clickable
   *
   * @param enable
   */
  public void setLoadNextClick(boolean enable) {
    footer.setLoadNextClick(enable);
  }

  /**
   * Set the TextColor of the loading button
   *
   * @param color
   */
  public void setNextTextColor(int color) {
    footer.setNextTextColor(color);
  }

  /**
   * Set the listener to load the next page
   *
   * @param loadNextListener
   */
  public void setLoadNextListener(Action loadNextListener) {
    this.loadNextListener = loadNextListener;
    // The footer is handed the same Action as well.
    footer.setLoadNextListener(loadNextListener);
  }

  /**
   * scroll listener
   *
   * @param l
   */
  public void setOnScrollListener(RecyclerScrollListener l) {
    scrollListener = l;
  }

  @Override
  public void setLayoutManager(LayoutManager manager) {
    layoutManager = manager;
    super.setLayoutManager(layoutManager);
    // A null manager leaves layoutType at its previous value.
    if (layoutManager != null) {
      if (layoutManager instanceof GridLayoutManager) {
        layoutType = LAYOUT_GRID;
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

          @Override
          public int getSpanSize(int position) {
            // Header and footer span every column. Other positions become wrapped positions first:
            // with the header shown and 3 spans, position 4 maps to 3, which returns 3 if 3 is in
            // matchParentItems and 1 otherwise.
            if (isHeaderPosition(position) || isFooterPosition(position)) return ((GridLayoutManager) layoutManager).getSpanCount();
            int currentPosition = position;
            if (headerShown)
              currentPosition--;
            if (matchParentItems.size() != 0 && matchParentItems.contains(currentPosition)) {
              return ((GridLayoutManager) layoutManager).getSpanCount();
            } else {
              return 1;
            }
          }
        });
      } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        // Staggered rows get full span in setFullSpanIfNeeded rather than from a lookup; the gap
        // strategy lets the manager move items between spans to close gaps.
        layoutType = LAYOUT_STAGGERED;
        ((StaggeredGridLayoutManager) layoutManager).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
      } else if (layoutManager instanceof LinearLayoutManager) {
        layoutType = LAYOUT_LINEAR;
      } else {
        layoutType = LAYOUT_OTHER;
      }
    }
  }

  private boolean isHeaderPosition(int position) {
    if (position == 0 && headerShown) {
      return true;
    }
    return false;
  }

  /**
   * With the footer present it is the last row, e.g. count 12 makes 11 the footer; without it no
   * valid position reaches the count, so this returns false.
   */
  private boolean isFooterPosition(int position) {
    if (loadNextEnabled) {
      return position >= (wrapperAdapter.getItemCount() - 1);
    }
    return position >= (wrapperAdapter.getItemCount());

  }

  @Override
  public void setAdapter(Adapter adapter) {
    this.adapter = adapter;
    // swapAdapter with true removes and recycles the views of the previous adapter.
    wrapperAdapter = adapter != null ? new HeaderFooterAdapter(adapter) : null;
    super.swapAdapter(wrapperAdapter, true);
  }

  public void notifyDataChanged() {
    // Both are told: the RecyclerView observes the wrapper, not the caller's adapter, and the
    // wrapper reads its counts from the wrapped one.
    if (adapter != null) adapter.notifyDataSetChanged();
    if (wrapperAdapter != null) wrapperAdapter.notifyDataSetChanged();
  }

  public void notifyItemChanged(int position) {
    if (adapter != null) adapter.notifyItemChanged(position);
    if (wrapperAdapter != null) wrapperAdapter.notifyItemChanged(position);
  }

  public void addHeaderView(View headerView) {
    // Needs setAdapter first; the header becomes row 0 and notifyItemInserted(0) shifts every
    // existing row down by one.
    wrapperAdapter.setHeaderView(headerView);
    wrapperAdapter.setHeaderVisible(true);
    headerShown = true;
    wrapperAdapter.notifyItemInserted(0);
  }

  public void removeHeaderView() {
    wrapperAdapter.setHeaderVisible(false);
    headerShown = false;
    wrapperAdapter.notifyItemRemoved(0);
  }

  public void hideLoadNext() {
    // The footer row leaves the count, so a full refresh follows and isFooterPosition no longer
    // matches any row.
    loadNextEnabled = false;
    if (wrapperAdapter != null) {
      wrapperAdapter.notifyDataSetChanged();
    }
  }

  public void setItemLayoutMatchParent(int position) {
    if (!matchParentItems.contains(position)) {
      matchParentItems.add(position);
      // position is in wrapped-adapter terms; a row is refreshed only if it already exists, and
      // later rows read the list when laid out.
      if (wrapperAdapter.getWrappedItemCount() > position) {
        int currentPosition = position;
        // Shift into wrapper positions: with the header shown, wrapped row 2 is row 3.
        if (headerShown)
          currentPosition++;
        wrapperAdapter.notifyItemChanged(currentPosition);
      }
    }
  }

  public void setItemsMatchParent(int... positions) {
    for (int i = 0; i < positions.length; i++) {
      // Duplicates are skipped; unlike setItemLayoutMatchParent, each newly added position is
      // refreshed without checking the wrapped count.
      if (!matchParentItems.contains(positions[i])) {
        matchParentItems.add(positions[i]);
        int currentPosition = positions[i];
        if (headerShown)
          currentPosition++;
        wrapperAdapter.notifyItemChanged(currentPosition);
      }
    }
  }

  public void clearMatchParentItems() {
    matchParentItems.clear();
    // Any row may change width, so every row is refreshed.
    wrapperAdapter.notifyDataSetChanged();
  }

  public void removeMatchParentItem(int position) {
    if (matchParentItems.contains(position)) {
      // Integer.valueOf selects remove(Object), removing the value rather than the element at that
      // index.
      matchParentItems.remove(Integer.valueOf(position));
      int currentPosition = position;
      if (headerShown)
        currentPosition++;
      wrapperAdapter.notifyItemChanged(currentPosition);
    }
  }

  /**
   * Rows are [header if headerVisible] + wrapped rows + [footer if loadNextEnabled]; header and
   * footer each come from one shared view, and all other rows are delegated with the header offset
   * removed.
   */
  class HeaderFooterAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Adapter wrappedAdapter;
    private View headerView;
    private boolean headerVisible;

    public HeaderFooterAdapter(Adapter wrappedAdapter) {
      this.wrappedAdapter = wrappedAdapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      if (viewType == VIEW_TYPE_HEADER) {
        // Every header holder wraps the same headerView instance.
        return new HeaderViewHolder(headerView);
      }
      if (viewType == VIEW_TYPE_FOOTER) {
        // The footer row shows the view owned by LoadingFooter.
        return new FooterViewHolder(footer.getView());
      } else {
        return wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
      }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      int viewType = getItemViewType(position);

      if (viewType == VIEW_TYPE_FOOTER || viewType == VIEW_TYPE_HEADER) {
        // Header and footer rows are never passed to the wrapped adapter.
        return;
      }
      // 有头部时, 原适配器的位置要减去头部那一行
      int wrappedPosition = headerShown ? position - 1 : position;
      wrappedAdapter.onBindViewHolder(holder, wrappedPosition);
      // Grid rows get their width from the span lookup; staggered rows need full span set on the
      // view itself.
      if (matchParentItems.contains(wrappedPosition) && layoutType == LAYOUT_STAGGERED) {
        setFullSpanIfNeeded(holder.itemView);
      }
    }

    @Override
    public int getItemCount() {
      // E.g. 10 wrapped rows with header and footer give 12.
      int count = getWrappedItemCount();
      if (headerVisible)
        count++;
      return loadNextEnabled ? count + 1 : count;
    }

    /**
     * 获取原始适配器条目数量
     *
     * @return
     */
    public int getWrappedItemCount() {
      return wrappedAdapter.getItemCount();
    }

    public Adapter getWrappedAdapter() {
      return wrappedAdapter;
    }

    class HeaderViewHolder extends ViewHolder {

      public HeaderViewHolder(View v) {
        super(v);
        setFullSpanIfNeeded(v);
      }
    }

    @Override
    public int getItemViewType(int position) {
      // lastPosition is the footer only when loadNextEnabled.
      int lastPosition = getItemCount() - 1;
      if (position == 0 && headerVisible) {
        return VIEW_TYPE_HEADER;
      } else if (loadNextEnabled && lastPosition == position) {
        return VIEW_TYPE_FOOTER;
      }
      // Removes the header offset so the wrapped adapter sees its own positions.
      return wrappedAdapter.getItemViewType(headerShown ? position - 1 : position);
    }

    private void setFullSpanIfNeeded(View v) {
      // Staggered needs StaggeredGridLayoutManager.LayoutParams with full span; linear and grid
      // get MATCH_PARENT width, grid column width coming from the span lookup; LAYOUT_OTHER leaves
      // params untouched.
      if (layoutType == LAYOUT_STAGGERED) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setFullSpan(true);
        v.setLayoutParams(layoutParams);
      } else if (layoutType == LAYOUT_LINEAR || layoutType == LAYOUT_GRID) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
      }
    }

    class FooterViewHolder extends ViewHolder {

      public FooterViewHolder(View v) {
        super(v);
        // Params are applied once, when the holder is created, from the layoutType in force at
        // that moment.
        setFullSpanIfNeeded(v);
      }
    }

    public void setHeaderVisible(boolean visible) {
      headerVisible = visible;
    }

    public void setHeaderView(View view) {
      headerView = view;
    }
  }
}
