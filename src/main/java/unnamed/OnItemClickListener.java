package unnamed;

import android.view.View;

/**
 * BaseRecyclerAdapter calls this with the row's tag, only when that tag is non-null.
 */
public interface OnItemClickListener<T> {
    void onClick2(T item, View view);
}
