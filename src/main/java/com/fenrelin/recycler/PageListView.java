/*
 * A ListView that carries a loading footer and asks for the next page when the user scrolls to its
 * end. Each constructor calls initFooter, which appends the footer row and registers the view as
 * its own scroll listener. When the end is reached, onScroll sets the footer to Loading and runs
 * the Action given to setLoadNextListener, and the caller reports the outcome back through
 * setState. Only scroll-state changes are passed on to the listener set with
 * setOnScrollListener(AbsListScrollListener).
 */
package com.fenrelin.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fenrelin.recycler.widget.LoadingFooter;

import unnamed.AbsListScrollListener;
import unnamed.Action;

/***
 * 分页ListView
 *
 */
public class PageListView extends ListView implements AbsListView.OnScrollListener {
  private AbsListScrollListener onListScroll;
  private Action onLoadNext;
  private LoadingFooter loadingFooter;

  public PageListView(Context ctx) {
    super(ctx);
    initFooter();
  }

  public PageListView(Context ctx, AttributeSet attributeSet) {
    super(ctx, attributeSet);
    initFooter();
  }

  public PageListView(Context ctx, AttributeSet attributeSet, int defStyle) {
    super(ctx, attributeSet, defStyle);
    initFooter();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height spec is AT_MOST with a huge size, so the list measures every row and takes its
    // full content height rather than a scrolling window; the shift by 2 keeps the size within the
    // bits a MeasureSpec leaves beside its two mode bits.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
        MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }

  private void initFooter() {
    loadingFooter = new LoadingFooter(getContext());
    addFooterView(loadingFooter.getView());
    setOnScrollListener(this);
  }

  /**
   * monitor load next items.
   *
   * @param onLoadNext
   */
  public void setLoadNextListener(Action onLoadNext) {
    this.onLoadNext = onLoadNext;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (onListScroll != null)
      onListScroll.onScrollStateChanged(view, scrollState);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
                       int visibleItemCount, int totalItemCount) {
    // While a page is loading or the end was reached, no new request starts; the footer keeps that
    // state until setState changes it.
    if (loadingFooter.getState() == LoadingFooter.State.Loading
        || loadingFooter.getState() == LoadingFooter.State.TheEnd)
      return;

    // Fires when the last row is on screen and the list holds more than headers and footers, e.g.
    // first 5 + visible 6 >= total 11.
    if ((firstVisibleItem + visibleItemCount >= totalItemCount)
        && totalItemCount != 0
        && totalItemCount != getHeaderViewsCount() + getFooterViewsCount()
        && onLoadNext != null) {
      loadingFooter.setState(LoadingFooter.State.Loading);
      onLoadNext.perform();
    }
  }

  /**
   * Set the current loading status
   *
   * @param status
   */
  public void setState(LoadingFooter.State status) {
    loadingFooter.setState(status);
  }

  /**
   * Set the current loading status
   *
   * @param status
   * @param delay
   */
  public void setState(LoadingFooter.State status, long delay) {
    loadingFooter.setState(status, delay);
  }

  /**
   * scroll listener
   *
   * @param l
   */
  public void setOnScrollListener(AbsListScrollListener l) {
    onListScroll = l;
  }
}
