package unnamed;

import android.view.View;

/**
 * ArrayRecyclerAdapter calls this with the row's tag, only when that tag is non-null.
 */
public interface ItemClickListener<T> {
    void onItemClick(T item, View view);
}
