/*
 * Checks the name analysis screen and the saved-names list against the stub name server's answers.
 * openDetails builds the analysis screen with the extras the name list passes, then waits until
 * the name header shows, so every test starts on a loaded screen. Saving and deleting are checked
 * twice: on screen, and by counting rows in the collects table of the app's database.
 * collectionList reaches the saved list from the main screen's naming page and waits until it
 * holds rows or flips to its empty child. Expected scores and texts come from NameRoutes, so the
 * checks follow what the stub answers rather than fixed numbers.
 */
package com.lantavan.goodname;

import static com.lantavan.goodname.NamingTest.click;
import static com.lantavan.goodname.NamingTest.idle;
import static com.lantavan.goodname.NamingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lantavan.goodname.bean.CNNameDetails;
import com.lantavan.goodname.ui.activity.ChNameDetailsActivity;
import com.lantavan.goodname.ui.activity.CollectActivity;
import com.lantavan.goodname.ui.activity.MainNewActivity;
import com.lantavan.goodname.ui.fragment.NameDetailsFragment;
import com.lantavan.goodname.utils.DatabaseCopier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.NameRoutes;

@RunWith(RobolectricTestRunner.class)
public class NameDetailsTest {

    @Before
    public void startStub() throws Exception {
        // Reuses NamingTest's setup, which starts the stub and also resets the SharedPrefs
        // singleton to this test's application.
        new NamingTest().startStub();
    }

    /** Opens the analysis with the extras the name list puts (surname 李, born 2024-02-09). */
    static ChNameDetailsActivity openDetails(String givenName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChNameDetailsActivity.class);
        intent.putExtra("xingshi", "李");
        intent.putExtra("mingzi", givenName);
        intent.putExtra("birthday", "2024-02-09");
        // id and sex are ints. Sex 2 is the value NamingTest sees the naming page send after it
        // picks a girl.
        intent.putExtra("id", 1);
        intent.putExtra("sex", 2);
        ChNameDetailsActivity details = Robolectric.buildActivity(ChNameDetailsActivity.class, intent).setup().get();
        // The header reads surname plus given name only after the analysis has arrived and been
        // bound.
        waitFor(() -> text(details, R.id.name).equals("李" + givenName));
        return details;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(ChNameDetailsActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String scoreText(String givenName) {
        // The screen shows the score as a float without a trailing ".0", so 88.0 becomes "88"
        // while 88.5 stays "88.5".
        return String.valueOf((float) NameRoutes.score("李", givenName)).replace(".0", "");
    }

    static int collects() {
        SQLiteDatabase db = DatabaseCopier.openDatabase(RuntimeEnvironment.getApplication());
        // count(1) always yields exactly one row, so moveToFirst needs no check. The try block
        // closes the cursor.
        try (Cursor cursor = db.rawQuery("select count(1) from collects", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void analysisShowsTheServersNumbersInAllFourTabs() throws Exception {
        ChNameDetailsActivity details = openDetails("怡静");
        JSONObject expected = new JSONObject(NameRoutes.analysis("李", "怡静"));
        // name_1 holds the score text.
        assertEquals(scoreText("怡静"), text(details, R.id.name_1));
        View tab = details.findViewById(R.id.fragment);
        // 字义: a row per character, the surname's origin
        assertEquals(3, ((ViewGroup) tab.findViewById(R.id.linearLayout)).getChildCount());
        // The first tab (字义) shows when the screen opens, and its fields are read straight from
        // the analysis JSON.
        assertEquals(expected.getJSONObject("lastname_info").getString("姓氏起源"), text(tab, R.id.familyStart));
        // Each tab button swaps what sits inside R.id.fragment, so the same container view is
        // searched again after every click.
        click(details.findViewById(R.id.cn_name_2));
        // The meaning text is shown indented by eight spaces.
        assertEquals("        " + expected.getJSONObject("wuxingxiang").getString("含义"), text(tab, R.id.hanyi));
        click(details.findViewById(R.id.cn_name_3));
        assertEquals(expected.getJSONObject("sancai_info").getString("解释一"), text(tab, R.id.sancai_jieshi1));
        click(details.findViewById(R.id.cn_name_4));
        // Each number cell shows the value followed by the R.string.score unit, e.g. a tiange of
        // 12 shows as "12" plus that unit.
        String unit = details.getString(R.string.score);
        assertEquals(expected.getInt("tiange") + unit, text(tab, R.id.day));
        assertEquals(expected.getInt("dige") + unit, text(tab, R.id.to));
        assertEquals(expected.getInt("renge") + unit, text(tab, R.id.person));
        assertEquals(expected.getInt("waige") + unit, text(tab, R.id.outside));
        assertEquals(expected.getInt("zongge") + unit, text(tab, R.id.totals));
        assertEquals("        " + expected.getJSONObject("renge_info").getString("含义"), text(tab, R.id.r_start_tip));
    }

    @Test
    public void collectButtonShowsAndTogglesTheSavedState() throws Exception {
        ChNameDetailsActivity details = openDetails("雅琪");
        Button collection = details.findViewById(R.id.collection);
        // Unsaved means label "+ 收藏" and not selected. A click switches both and adds one row to
        // collects.
        assertEquals("+ 收藏", collection.getText().toString());
        assertFalse(collection.isSelected());
        click(collection);
        assertEquals("已收藏", collection.getText().toString());
        assertTrue(collection.isSelected());
        assertEquals(1, collects());
        // the same name opened again is known as saved
        assertEquals("已收藏", ((Button) openDetails("雅琪").findViewById(R.id.collection)).getText().toString());
        // The first screen's button is clicked again to remove the save, which takes the table
        // back to no rows.
        click(collection);
        assertEquals("+ 收藏", collection.getText().toString());
        assertFalse(collection.isSelected());
        assertEquals(0, collects());
    }

    static RecyclerView collectionList() throws Exception {
        MainNewActivity main = AppStartTest.startApp();
        // The right-hand text in the naming page's title bar opens the saved list.
        click(NamingTest.namingPage(main).findViewById(com.solnero.goodexperts.R.id.right_txt));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), intent.getComponent().getClassName());
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        RecyclerView list = collect.findViewById(R.id.page_recycler_view);
        // An item count above 1 means at least one row besides the footer. Flipper child 1 is the
        // state shown when nothing is saved; it is checked after the last delete below.
        waitFor(() -> list.getAdapter().getItemCount() > 1
                || ((ViewFlipper) collect.findViewById(R.id.view_flipper)).getDisplayedChild() == 1);
        return list;
    }

    @Test
    public void collectedNameIsListedOpensOfflineAndLongPressDeletesIt() throws Exception {
        click(openDetails("欣明").findViewById(R.id.collection));
        SQLiteDatabase db = DatabaseCopier.openDatabase(RuntimeEnvironment.getApplication());
        try (Cursor cursor = db.rawQuery("select shuxiang, score_ from collects where name_ = ?", new String[]{"李欣明"})) {
            assertTrue(cursor.moveToFirst());
            // 2024-02-09 is still in the year of the rabbit (huangdaojiri), not 2024's dragon
            assertEquals("兔", cursor.getString(0));
            // The saved score must equal the stub's score for this name, to within 0.001.
            assertEquals(NameRoutes.score("李", "欣明"), cursor.getFloat(1), 0.001);
        }

        RecyclerView list = collectionList();
        // One saved row once the footer is taken off.
        assertEquals(1, list.getAdapter().getItemCount() - 1);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("李欣明", text(row, R.id.name));

        // Offline, the saved row still opens. Its intent carries collect=true, and the screen
        // shows the same name, score and saved label without reaching the server.
        NamingTest.setOnline(false);
        try {
            row.performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(intent.getBooleanExtra("collect", false));
            ChNameDetailsActivity saved = Robolectric.buildActivity(ChNameDetailsActivity.class, intent).setup().get();
            waitFor(() -> text(saved, R.id.name).equals("李欣明"));
            assertEquals(scoreText("欣明"), text(saved, R.id.name_1));
            assertEquals("已收藏", text(saved, R.id.collection));
        } finally {
            NamingTest.setOnline(true);
        }

        // A long press shows a confirm dialog tagged "dialog" in the row's activity. Confirming it
        // removes the row from both the adapter and the table.
        row.performLongClick();
        idle();
        // The row's context is the activity hosting the list, so its fragment manager holds the
        // dialog.
        DialogFragment dialog = (DialogFragment) ((android.support.v4.app.FragmentActivity) row.getContext())
                .getSupportFragmentManager().findFragmentByTag("dialog");
        click(dialog.getDialog().findViewById(R.id.confirm));
        assertEquals(0, list.getAdapter().getItemCount() - 1);
        assertEquals(0, collects());
    }

    @Test
    public void editModeDeletesTheCheckedNames() throws Exception {
        // Each name is saved through its own analysis screen, giving three rows.
        for (String name : new String[]{"欣怡", "雅琪", "婷萱"}) {
            click(openDetails(name).findViewById(R.id.collection));
        }
        RecyclerView list = collectionList();
        View root = list.getRootView();
        assertEquals(3, list.getAdapter().getItemCount() - 1);
        TextView edit = root.findViewById(com.solnero.goodexperts.R.id.right_txt);
        // The first tap on the right-hand text enters edit mode and relabels it 删除. The second tap
        // deletes the checked rows and sets the label back to 编辑.
        click(edit);
        assertEquals("删除", edit.getText().toString());
        // Only the middle of the three rows, position 1, is checked.
        click(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.checkbox));
        click(edit);
        waitFor(() -> list.getAdapter().getItemCount() - 1 == 2);
        assertEquals(2, collects());
        assertEquals("编辑", edit.getText().toString());

        click(edit);
        // With one row left, the first checkbox found under the root is that row's.
        click(root.findViewById(R.id.checkbox));
        click(edit);
        waitFor(() -> list.getAdapter().getItemCount() - 1 == 0);
        assertEquals(0, collects());
        // Once nothing is left, the flipper shows its empty child.
        assertEquals(1, ((ViewFlipper) root.findViewById(R.id.view_flipper)).getDisplayedChild());
    }

    /** NameDetailsFragment, the older single-section tab, over the analysis the screen holds. */
    @Test
    public void sectionTabShowsNamesScoreOrZodiacByIndex() throws Exception {
        ChNameDetailsActivity details = openDetails("怡静");
        // The analysis is read from the arguments of the fragment the screen placed in
        // R.id.fragment, stored under the key "arguments".
        Bundle args = details.getSupportFragmentManager().findFragmentById(R.id.fragment).getArguments();
        // The expected first heading for index 0, 1 and 2. The third is built from the analysis's
        // zodiac value.
        String[] titles = {"单字解释结构体", "五行分析", "属相为“" + ((CNNameDetails) args.getSerializable("arguments")).getShuxiang() + "”的人"};
        for (int index = 0; index < titles.length; index++) {
            args.putInt("index", index);
            NameDetailsFragment section = new NameDetailsFragment();
            // Each section gets its own copy of the arguments, so changing the index does not
            // alter the one already shown.
            section.setArguments(new Bundle(args));
            // commitNow creates the section's view right away, so it can be read without idling.
            details.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, section).commitNow();
            ViewGroup content = section.getView().findViewById(com.solnero.goodexperts.R.id.content);
            // The content's first child holds the section heading as its own first child.
            assertEquals(titles[index], ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
        }
    }
}
