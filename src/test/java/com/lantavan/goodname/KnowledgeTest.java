/*
 * Drives the knowledge screens under Robolectric, with the stub server started before each test:
 * the three pages of the 知识 tab, the category lists they open, and the article screen. To read a
 * row, a helper scrolls to it and idles the main looper so that its view holder exists. Scrolling
 * far past the end makes a list ask for its next page. Row counts leave out the footer the adapter
 * adds, so a first page counts as 20. A tap is never followed by a real launch: the test takes the
 * Intent Robolectric recorded and builds the next activity from it, so every screen in a test is
 * created by hand, one after the other.
 */
package com.lantavan.goodname;

import static com.lantavan.goodname.NamingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenrelin.recycler.PageRecyclerView;
import com.fenrelin.recycler.widget.LoadingFooter;
import android.support.v4.view.ViewPager;

import com.lantavan.goodname.ui.activity.HotDetailsActivity;
import com.lantavan.goodname.ui.activity.ItemDetailsActivity;
import com.lantavan.goodname.ui.activity.MainNewActivity;
import com.lantavan.goodname.ui.fragment.FortuneTellFragment;
import com.lantavan.goodname.ui.fragment.NameFragment;
import com.lantavan.goodname.ui.fragment.ParentingFragment;
import com.lantavan.goodname.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The knowledge pages: lists from the bundled tables, paging by 20, and the articles. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    @Before
    public void startStub() throws Exception {
        // Called before every test, so the server is up before any screen that loads from it is
        // built.
        stub.StubServer.ensureStarted();
    }

    static PageRecyclerView list(Fragment page) {
        // Valid only once the fragment's view exists, because getView() returns null before the
        // view is created.
        return page.getView().findViewById(R.id.page_recycler_view);
    }

    /** Rows the list holds, without its footer. */
    static int rows(RecyclerView list) {
        // For example, a first page of 20 rows gives an item count of 21 and a result of 20. A
        // list holding only its footer gives 0.
        return list.getAdapter().getItemCount() - 1;
    }

    static String rowText(RecyclerView list, int position) {
        // Scrolling only requests a layout. The idle runs that layout, so
        // findViewHolderForAdapterPosition returns a bound holder instead of null for a row that
        // was off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast holds only for lists whose item view is itself a TextView, as the knowledge
        // lists here are.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    /** Scrolls to the end of the list, as a user's swipe does, and waits for the next page. */
    static void scrollToEnd(final PageRecyclerView list, final int rowsAfter) throws Exception {
        // 100000 pixels is far more than any of these lists is tall, so one scroll reaches the
        // last row and the footer, which is what asks for the next page.
        list.scrollBy(0, 100000);
        // rowsAfter is the expected total once the next page is in, e.g. 23 after a first page of
        // 20. If the page never comes, waitFor fails with "timed out".
        waitFor(() -> rows(list) == rowsAfter);
    }

    static <T extends Fragment> T page(MainNewActivity main, Class<T> type) {
        // Fragments are matched by class, and the first match wins. A missing page fails the test
        // with the class's simple name as the message.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Taps a row and opens the article it starts; returns it once the article shows. */
    static HotDetailsActivity openArticle(Activity from, RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // performClick only records the started Intent; Robolectric does not launch it. So it is
        // taken from the shadow, its target is checked, and it is built here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(HotDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the article through create, start and resume, as a real launch would.
        final HotDetailsActivity article = Robolectric.buildActivity(HotDetailsActivity.class, intent).setup().get();
        final TextView title = article.findViewById(android.support.v4.R.id.title);
        // A title with any text is the sign that the article has loaded.
        waitFor(() -> title.length() > 0);
        // By then the loading dialog must be closed: an article that shows while its dialog is
        // still up fails here.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return article;
    }

    /** Swipes the main screen to a page of the 知识 tab and waits for its first page of rows. */
    static PageRecyclerView knowledgePage(MainNewActivity main, Class<? extends Fragment> type) throws Exception {
        // The bottom tab is tapped first, so the knowledge pages are on screen before the pager is
        // moved.
        main.findViewById(R.id.nav_knowledge).performClick();
        ViewPager pager = main.findViewById(R.id.view_pager);
        Fragment page = page(main, type);
        // The pager index is taken as the fragment's place in the manager's list, which relies on
        // the pages being added in pager order.
        pager.setCurrentItem(main.getSupportFragmentManager().getFragments().indexOf(page));
        // The idle lets the pager switch and the page lay out its list before the rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        final PageRecyclerView list = list(page);
        // Exactly 20 rows means one full first page.
        waitFor(() -> rows(list) == 20);
        return list;
    }

    /** Taps a category row and opens the list of its titles with the extras the page puts. */
    static ItemDetailsActivity openCategory(Activity from, RecyclerView list, int position, String table) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The extra names the table the titles come from: "fortune" for FortuneTellFragment's
        // categories and "raise" for ParentingFragment's, in the tests below.
        assertEquals(table, intent.getStringExtra("tab_name"));
        return Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
    }

    static String text(Activity a, int id) {
        // The id must name a TextView in the activity, because the cast is not checked.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nameArticles() throws Exception {
        MainNewActivity main = AppStartTest.startApp();
        main.findViewById(R.id.nav_knowledge).performClick();
        // NameFragment is read right after the tab tap, without moving the pager as knowledgePage
        // does.
        final PageRecyclerView list = list(page(main, NameFragment.class));
        waitFor(() -> rows(list) == 20);
        assertEquals("宝宝起名的基本原则", rowText(list, 0));
        // Idle after a full page means the footer still allows more rows to load.
        assertEquals(LoadingFooter.State.Idle, list.getState());

        // 23 titles in all: the second page brings only 3, fewer than 20, and the footer switches
        // to TheEnd.
        scrollToEnd(list, 23);
        assertEquals("给宝宝改名须知", rowText(list, 22));
        assertEquals(LoadingFooter.State.TheEnd, list.getState());

        String row = rowText(list, 21);
        HotDetailsActivity article = openArticle(main, list, 21);
        assertEquals(row, text(article, android.support.v4.R.id.title));
        // The article's content starts with the title on its own line.
        assertTrue(text(article, com.solnero.goodexperts.R.id.content).startsWith(row + "\n"));
    }

    @Test
    public void articleRequestThatFailsKeepsTheViews() throws Exception {
        // The request for this id fails. The test checks that the screen survives with its views
        // left empty.
        Intent intent = new Intent().putExtra("url", StringUtils.buildIdUrl(999));
        HotDetailsActivity article = Robolectric.buildActivity(HotDetailsActivity.class, intent).setup().get();
        // A ProgressDialog is shown while the request runs, and it must close once the request
        // fails.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(article, android.support.v4.R.id.title));
        assertEquals("", text(article, com.solnero.goodexperts.R.id.content));
    }

    @Test
    public void fortuneTopics() throws Exception {
        MainNewActivity main = AppStartTest.startApp();
        // Fortune has 22 categories: a first page of 20, then 2 more.
        PageRecyclerView categories = knowledgePage(main, FortuneTellFragment.class);
        assertEquals("起名知识", rowText(categories, 0));
        scrollToEnd(categories, 22);
        assertEquals("节日习俗", rowText(categories, 21));
        assertEquals(LoadingFooter.State.TheEnd, categories.getState());

        // The first category's titles match NameFragment's list: the same first row and the same
        // 23 rows after paging.
        ItemDetailsActivity topic = openCategory(main, categories, 0, "fortune");
        assertEquals("起名知识", text(topic, android.support.v4.R.id.title));
        final PageRecyclerView titles = topic.findViewById(R.id.page_recycler_view);
        waitFor(() -> rows(titles) == 20);
        assertEquals("宝宝起名的基本原则", rowText(titles, 0));
        scrollToEnd(titles, 23);
        String row = rowText(titles, 22);
        assertEquals("给宝宝改名须知", row);

        HotDetailsActivity article = openArticle(topic, titles, 22);
        assertEquals(row, text(article, android.support.v4.R.id.title));
    }

    @Test
    public void parentingTopics() throws Exception {
        MainNewActivity main = AppStartTest.startApp();
        PageRecyclerView categories = knowledgePage(main, ParentingFragment.class);
        assertEquals("孕前准备", rowText(categories, 0));
        // Parenting has 21 categories, so the second page holds a single row, at position 20.
        scrollToEnd(categories, 21);
        assertEquals("亲子阅读", rowText(categories, 20));

        ItemDetailsActivity topic = openCategory(main, categories, 20, "raise");
        assertEquals("亲子阅读", text(topic, android.support.v4.R.id.title));
        final PageRecyclerView titles = topic.findViewById(R.id.page_recycler_view);
        // This category has only 2 titles, so its first load already falls short of a page.
        waitFor(() -> rows(titles) == 2);
        String row = rowText(titles, 1);
        assertEquals("亲子共读的方法", row);

        HotDetailsActivity article = openArticle(topic, titles, 1);
        assertEquals(row, text(article, android.support.v4.R.id.title));
        assertTrue(text(article, com.solnero.goodexperts.R.id.content).startsWith(row + "\n"));
    }

    /** A category of exactly one page (20 rows) ends there: TheEnd, and the end of the list loads nothing more. */
    @Test
    public void pagingEndsOnceAllRowsAreShown() throws Exception {
        // The same extras openCategory would receive, built directly for category 1 of "raise".
        Intent intent = new Intent().putExtra("category_id", 1).putExtra("title", "孕前准备").putExtra("tab_name", "raise");
        ItemDetailsActivity topic = Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
        final PageRecyclerView titles = topic.findViewById(R.id.page_recycler_view);
        waitFor(() -> rows(titles) == 20);
        assertEquals(LoadingFooter.State.TheEnd, titles.getState());
        titles.scrollBy(0, 100000);
        // The sleep gives any page load started by the scroll time to answer on its worker. The
        // idle then delivers it, so an extra page would show up in the count below.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, rows(titles));
        assertEquals(LoadingFooter.State.TheEnd, titles.getState());
        assertEquals("孕前检查项目", rowText(titles, 0));
        assertEquals("孕前家庭财务规划", rowText(titles, 19));
    }
}
