/*
 * Callback interface that receives an AbsListView and its new scroll state.
 */
package unnamed;

import android.widget.AbsListView;

public interface AbsListScrollListener {
    void onScrollStateChanged(AbsListView view, int scrollState);
}
