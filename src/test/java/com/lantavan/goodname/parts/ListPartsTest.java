/*
 * Checks the app's list adapters and paging list widgets by building their rows directly, without
 * a running screen. RecyclerView adapters go through createViewHolder and bindViewHolder, list
 * adapters through getView. The grid and page lists are measured 1080 px wide with unbounded
 * height, so every row is laid out. OrdersHost is the Context handed to OrderAdapter, and status
 * clicks arrive at it. Row texts are read back by view id and compared with the exact strings the
 * adapters compose.
 */
package com.lantavan.goodname.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrelin.recycler.PageListView;
import com.fenrelin.recycler.PageRecyclerView;
import com.fenrelin.recycler.widget.LoadingFooter;
import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.AddItem;
import com.lantavan.goodname.bean.Birthday;
import com.lantavan.goodname.bean.MetaValue;
import com.lantavan.goodname.bean.OrderItem;
import com.lantavan.goodname.ui.adapter.GuideAdapter;
import com.lantavan.goodname.ui.adapter.HoroscopeAdapter;
import com.lantavan.goodname.ui.adapter.LinkDialogAdapter;
import com.lantavan.goodname.ui.adapter.MessageAdapter;
import com.lantavan.goodname.ui.adapter.NamedAdapter;
import com.lantavan.goodname.ui.adapter.OrderAdapter;
import com.lantavan.goodname.widget.MultiGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.Action;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ListPartsTest {
    /**
     * Parent for inflating rows. The guide pages are also added to it and removed from it.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /** The context OrderAdapter reports status clicks to. */
    static class OrdersHost extends ContextWrapper implements OrderAdapter.OnStatusClickListener {
        final List<OrderItem> clicked = new ArrayList<>();

        OrdersHost() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onStatusClick(OrderItem item) {
            clicked.add(item);
        }
    }

    /**
     * Fixed create time, so the composed content text can be compared whole. A null project leaves
     * MetaValue unset, and the adapter then shows its own fallback project name.
     */
    private static OrderItem order(String number, String status, String project) {
        OrderItem item = new OrderItem();
        item.setOrder_num(number);
        item.setOrder_status(status);
        item.setCreate_time("2024-05-01 10:00");
        if (project != null) {
            MetaValue meta = new MetaValue();
            meta.setProject_name(project);
            item.setMetaValue(meta);
        }
        return item;
    }

    /**
     * Asks the adapter for the position's view type first, so adapters with headers or several row
     * types create the matching holder.
     */
    private RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void orderRowsShowTheirStatusAndOnlyUnpaidOnesClick() {
        OrdersHost host = new OrdersHost();
        OrderAdapter adapter = new OrderAdapter(host);
        OrderItem unpaid = order("A1001", "1", "宝宝起名");
        adapter.addAll(List.of(unpaid, order("A1002", "3", null)));

        View row = bind(adapter, 0).itemView;
        assertEquals("订单号：A1001", text(row, android.support.v4.R.id.title));
        // Status "1" composes project, time and an unpaid line; its status button stays enabled
        // and reports the item itself.
        assertEquals("项目：宝宝起名\n下单时间：2024-05-01 10:00\n订单提交未付款", text(row, com.solnero.goodexperts.R.id.content));
        assertEquals("待付款", text(row, R.id.status));
        row.findViewById(R.id.status).performClick();
        assertEquals(List.of(unpaid), host.clicked);

        View done = bind(adapter, 1).itemView;
        assertEquals("项目：育儿知识\n下单时间：2024-05-01 10:00\n交易已完成", text(done, com.solnero.goodexperts.R.id.content));
        assertEquals("已完成", text(done, R.id.status));
        // Status "3" shows as completed and its button is disabled, so only unpaid rows click.
        assertFalse(done.findViewById(R.id.status).isEnabled());
    }

    @Test
    public void addedRowsAreAnnouncedWhereTheyShowBehindAHeader() {
        final List<Integer> inserted = new ArrayList<>();
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Records where each insertion starts.
                inserted.add(start);
            }
        };
        OrderAdapter plain = new OrderAdapter(new OrdersHost());
        plain.registerAdapterDataObserver(observer);
        plain.add(order("A1001", "1", null));
        OrderAdapter headed = new OrderAdapter(new OrdersHost());
        headed.setHasHeader(true);
        headed.registerAdapterDataObserver(observer);
        headed.add(order("A1002", "1", null));
        headed.add(order("A1003", "3", null));
        // The plain adapter announces its first order at 0. With a header the orders are announced
        // at 1 and 2, the positions they show at.
        assertEquals(List.of(0, 1, 2), inserted);
        // the header row, then every order
        assertEquals(3, headed.getItemCount());
        assertEquals("订单号：A1003", text(bind(headed, 2).itemView, android.support.v4.R.id.title));
    }

    @Test
    public void pageRecyclerRowsKeepTheirPlaceTypeAndSpanBehindTheHeader() {
        final List<Integer> bound = new ArrayList<>();
        // a title row (type 0) over text rows (type 1)
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return position == 0 ? 0 : 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(type == 0 ? new ImageView(parent.getContext()) : new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bound.add(position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        PageRecyclerView list = new PageRecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager grid = new GridLayoutManager(RuntimeEnvironment.getApplication(), 2);
        list.setLayoutManager(grid);
        list.setAdapter(rows);
        list.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        // Item 0 (the title) is made to span the full grid width.
        list.setItemsMatchParent(0);

        // rows 1 to 3 are items 0 to 2: the title spans the grid, the texts are TextViews
        assertTrue(bind(list.getAdapter(), 1).itemView instanceof ImageView);
        assertTrue(bind(list.getAdapter(), 3).itemView instanceof TextView);
        // The header takes list position 0, so positions 1 and 3 bind items 0 and 2, each with its
        // own view type.
        assertEquals(List.of(0, 2), bound);
        // Span lookup counts the header: position 1 is the title and spans both columns, position
        // 2 spans one.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(2));
    }

    @Test
    public void messageAndLinkRowsShowTheirTexts() {
        MessageAdapter messages = new MessageAdapter(RuntimeEnvironment.getApplication());
        AddItem item = new AddItem();
        item.name = "张三";
        messages.add(item);
        View row = messages.getView(0, null, parent);
        assertEquals("张三", text(row, R.id.data));
        // A message row shows the name and hides its icon.
        assertEquals(View.GONE, row.findViewById(R.id.icon).getVisibility());

        LinkDialogAdapter links = new LinkDialogAdapter(RuntimeEnvironment.getApplication());
        assertEquals(6, links.getCount());
        assertEquals("八字起名", text(links.getView(0, null, parent), android.support.v4.R.id.title));
        assertEquals("甄选起名", text(links.getView(5, null, parent), android.support.v4.R.id.title));
        // getItem(5) returns 6.
        assertEquals(6, links.getItem(5));
    }

    @Test
    public void horoscopeListsTheDayWithColouredGoodAndBadRows() {
        Birthday day = new Birthday();
        day.nn = "四月初三";
        day.yi = "祭祀 出行";
        day.ji = "动土";
        HoroscopeAdapter adapter = new HoroscopeAdapter(RuntimeEnvironment.getApplication(), null);
        // No rows until a birthday is set; then 15 rows are listed.
        assertEquals(0, adapter.getItemCount());
        adapter.setBirthday(day);
        assertEquals(15, adapter.getItemCount());

        View first = bind(adapter, 0).itemView;
        assertEquals("农历：", text(first, android.support.v4.R.id.title));
        assertEquals("四月初三", text(first, com.solnero.goodexperts.R.id.content));
        // Rows 8 and 9 show the good and bad activities.
        TextView yi = bind(adapter, 8).itemView.findViewById(com.solnero.goodexperts.R.id.content);
        TextView ji = bind(adapter, 9).itemView.findViewById(com.solnero.goodexperts.R.id.content);
        assertEquals("祭祀 出行", yi.getText().toString());
        assertEquals("动土", ji.getText().toString());
        int plain = ((TextView) first.findViewById(com.solnero.goodexperts.R.id.content)).getCurrentTextColor();
        // Both get colours that differ from a plain row and from each other.
        assertTrue(yi.getCurrentTextColor() != plain && ji.getCurrentTextColor() != plain && yi.getCurrentTextColor() != ji.getCurrentTextColor());
    }

    @Test
    public void guidePagesShowTheirPictures() {
        GuideAdapter adapter = new GuideAdapter(RuntimeEnvironment.getApplication());
        assertEquals(2, adapter.getCount());
        // Each instantiated page is added to the container.
        View left = (View) adapter.instantiateItem(parent, 0);
        View right = (View) adapter.instantiateItem(parent, 1);
        assertEquals(2, parent.getChildCount());
        assertEquals(R.drawable.guide_left, shadowOf(((ImageView) left.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.guide_baby_right, shadowOf(((ImageView) right.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        adapter.destroyItem(parent, 0, left);
        // Destroying page 0 removes its view, so the right page becomes child 0.
        assertSame(right, parent.getChildAt(0));
    }

    @Test
    public void namedGridMarksTheSelectedNameAndReportsClicks() {
        AppConfig.screenWidth = 1080;
        NamedAdapter adapter = new NamedAdapter(RuntimeEnvironment.getApplication());
        final List<String> clicked = new ArrayList<>();
        adapter.setListener(new NamedAdapter.OnNameClickListener() {
            @Override
            public void onNameClick(String name, int position) {
                clicked.add(position + name);
            }
        });
        // The selection is set before the names are added; the marker is still applied when the
        // rows are built.
        adapter.setSelectedName("诗词起名");
        adapter.addAll("经典起名", "高分起名", "诗词起名", "英文起名", "八字起名");
        MultiGridView grid = new MultiGridView(RuntimeEnvironment.getApplication());
        grid.setNumColumns(4);
        grid.setAdapter(adapter);
        layout(grid);

        // With unbounded height the grid measures to fit all 5 names, 4 columns over 2 rows, so
        // every child exists.
        assertEquals(5, grid.getChildCount()); // the grid grows to show every name
        for (int i = 0; i < 5; i++) {
            View back = grid.getChildAt(i).findViewById(com.solnero.goodexperts.R.id.back);
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, back.getVisibility());
        }
        grid.getChildAt(3).performClick();
        // The click reports the position together with its name.
        assertEquals(List.of("3英文起名"), clicked);
    }

    @Test
    public void pageListLoadsTheNextPageUntilTheEnd() {
        PageListView list = new PageListView(RuntimeEnvironment.getApplication());
        final int[] loads = new int[1];
        list.setLoadNextListener(new Action() {
            @Override
            public void perform() {
                loads[0]++;
            }
        });
        ArrayAdapter<String> rows = new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, new ArrayList<>(List.of("一", "二", "三")));
        list.setAdapter(rows);
        layout(list);
        // After one layout all three rows are visible, so the end is reached and one load is
        // requested.
        assertEquals(1, loads[0]);
        layout(list); // still loading: no second request
        assertEquals(1, loads[0]);
        rows.add("四"); // the next page arrives
        // Back to Idle after the next page arrives, which allows the following request.
        list.setState(LoadingFooter.State.Idle);
        layout(list);
        assertEquals(2, loads[0]);
        rows.add("五"); // the last page
        // TheEnd stops further requests, even when the last row is laid out.
        list.setState(LoadingFooter.State.TheEnd);
        layout(list);
        assertEquals(2, loads[0]);
    }

    /**
     * Exactly 1080 px wide with unbounded height, so lists and grids lay out every row.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Reads a TextView by id in the row; a missing id throws a NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
