package unnamed;

import android.view.View;

/**
 * ArrayRecyclerAdapter calls this with the row's tag, only when that tag is non-null.
 */
public interface ItemLongClickListener<T> {
    void onLongClick(T item, View view);
}
