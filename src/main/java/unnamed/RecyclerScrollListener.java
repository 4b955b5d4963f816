/*
 * Callback interface that receives a RecyclerView and its new scroll state.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public interface RecyclerScrollListener {
    void onScrollStateChanged(RecyclerView r, int scrollState);
}
