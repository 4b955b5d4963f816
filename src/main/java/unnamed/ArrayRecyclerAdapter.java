/*
 * A generic RecyclerView adapter over an ArrayList of items, with an optional leading header row.
 * Each mutator locks on a private object, writes to filteredItems when it is non-null and
 * otherwise to items, then notifies the RecyclerView. Binding maps an adapter position to an item,
 * stores the item as the row view's tag, and calls the subclass's bindItem and onItemBound hooks.
 * It then wires click and long-click handlers that pass that tag to the registered listeners.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class ArrayRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int version = 287319;
    private Context context;
    private ArrayList<T> items;
    private ArrayList<T> filteredItems;
    private int layoutResId;
    private boolean hasHeader;
    private LayoutInflater inflater;
    /**
     * Guards the reads and writes of items and filteredItems in the mutators, indexOf and
     * getItems; getItemCount, getItem and the size read in add run without it.
     */
    private final Object lock = new Object();
    public ItemClickListener clickListener;
    private ItemLongClickListener longClickListener;

    public ArrayRecyclerAdapter(Context context) {
        init(context, 0, new ArrayList<T>());
    }

    public ArrayRecyclerAdapter(Context context, int layoutResId) {
        init(context, layoutResId, new ArrayList<T>());
    }

    public ArrayRecyclerAdapter(Context context, int layoutResId, ArrayList<T> items) {
        init(context, layoutResId, items);
    }

    /**
     * The items list is kept by reference, so later changes to the caller's list show through. A
     * layoutResId of 0 means there is no default layout, leaving onCreateViewHolder to rely on
     * createItemViewHolder.
     */
    private void init(Context context, int layoutResId, ArrayList<T> items) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;

        inflater = LayoutInflater.from(context);
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public Context getContext() {
        return context;
    }

    public void add(T item) {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.add(item);
            } else {
                items.add(item);
            }
        }

        // Size is read outside the lock, after the add; the new item is the last row, behind the
        // header when there is one.
        int position = items.size();
        if (filteredItems != null) {
            position = filteredItems.size();
        }
        notifyItemInserted(hasHeader ? position : position - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.addAll(collection);
            } else {
                items.addAll(collection);
            }
        }
        
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        addAll(data);
    }

    /**
     * Replaces the rows with the given ones.
     */
    public void setData(List<T> data) {
        // getItems re-enters the same lock, which Java monitors allow, so the clear and the refill
        // happen as one step for other lock holders.
        synchronized (lock) {
            getItems().clear();
            getItems().addAll(data);
        }
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void addItems(T... items) {
        synchronized (lock) {
            if (filteredItems != null) {
                Collections.addAll(filteredItems, items);
            } else {
                Collections.addAll(this.items, items);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The index is into the active list with no header offset, and is -1 when the item is absent.
     */
    public int indexOf(T item) {
        synchronized (lock) {
            if (filteredItems != null) {
                return filteredItems.indexOf(item);
            } else {
                return items.indexOf(item);
            }
        }
    }

    /**
     * index must lie between 0 and the active list's size, or ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public void insert(T item, int index) {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.add(index, item);
            } else {
                items.add(index, item);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Removes only the first equal element; an absent element leaves the list unchanged but still
     * triggers notifyDataSetChanged.
     */
    public void remove(T object) {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.remove(object);
            } else {
                items.remove(object);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so callers who change it must call refresh or another
     * notify method themselves.
     */
    public ArrayList<T> getItems() {
        synchronized (lock) {
            if (filteredItems != null) {
                return filteredItems;
            } else {
                return items;
            }
        }
    }

    public void clear() {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.clear();
            } else {
                items.clear();
            }
        }

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A subclass override of createItemViewHolder wins; the default returns null and falls
        // through to inflating layoutResId, and null is returned when that is 0 too.
        RecyclerView.ViewHolder holder = createItemViewHolder(parent, viewType);

        if (holder != null) {
            return holder;
        } else {
            if (layoutResId != 0) {
                View view = inflater.inflate(layoutResId, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated view.
                return new RecyclerView.ViewHolder(view) {
                };
            } else {
                return null;
            }
        }
    }

    /**
     * Runs on every bind and replaces the handlers on the reused view. The listener fields are
     * read at click time, so a listener set after binding still takes effect.
     */
    private void attachListeners(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    Object data = v.getTag();
                    if (data != null) clickListener.onItemClick(data, v);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as consumed; with no listener or no tag it
                // returns false, so the press counts as unhandled.
                if (longClickListener != null) {
                    Object data = v.getTag();
                    if (data != null) {
                        longClickListener.onLongClick(data, v);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Hook for subclasses to supply their own holder for each view type; returning null falls back
     * to the layout given at construction.
     */
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
    public abstract void bindItem(RecyclerView.ViewHolder holder, int position, T viewModel);
    /**
     * Called after bindItem with the same header-adjusted position, and does nothing by default.
     */
    public void onItemBound(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a header, each later row shifts down by one: adapter position 3 maps to item 2.
        // Position 0 stays 0, so the header row is bound with item 0.
        if (hasHeader && position != 0) position--;

        T viewModel = getItem(position);

        // A null item skips binding and listener setup, so a recycled view keeps its old tag and
        // handlers.
        if (viewModel != null) {
            holder.itemView.setTag(viewModel);
            bindItem(holder, position, viewModel);
            onItemBound(holder, position);

            attachListeners(holder);
        }
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty. The header, when on, is one row more.
        if (items != null) {
            if (filteredItems != null) {
                return filteredItems.size() + (hasHeader ? 1 : 0);
            } else {
                return items.size() + (hasHeader ? 1 : 0);
            }
        } else {
            return 0;
        }
    }

    /**
     * Reads items directly, even when filteredItems is set. With three items, position 2 returns
     * the third and position 3 returns null; other out-of-range positions throw
     * IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        // The position just past the last item yields null
        if (position != items.size())
            return items.get(position);
        else
            return null;
    }
}
