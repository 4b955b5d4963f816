/*
 * Exercises the tools tab. Each test starts the app, opens the tools page, taps one row of its
 * list, and follows the screen it starts: the character dictionary, surnames, star signs or
 * English names. Private helpers share the navigation (tapTool, openTool). Others read what a list
 * row would show by binding a fresh view holder (rowText, texts), or force a layout pass to find
 * the first visible row (firstShown). Lists that fill asynchronously are polled with waitFor
 * before their contents are read.
 */
package com.lantavan.goodname;

import static com.lantavan.goodname.NamingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantavan.goodname.ui.activity.ConstellationAnalysisActivity;
import com.lantavan.goodname.ui.activity.ConstellationDetailsActivity;
import com.lantavan.goodname.ui.activity.DictionaryActivity;
import com.lantavan.goodname.ui.activity.DictionaryDetailsActivity;
import com.lantavan.goodname.ui.activity.EnglishNamedActivity;
import com.lantavan.goodname.ui.activity.FamilyDetailsActivity;
import com.lantavan.goodname.ui.activity.FamilyNamesActivity;
import com.lantavan.goodname.ui.activity.MainNewActivity;
import com.lantavan.goodname.ui.fragment.ToolsFragment;
import com.lantavan.goodname.widget.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /** From the app's start: the tools tab, then a tap on the tool's row; returns the intent it starts. */
    private static Intent openTool(int row, Class<? extends Activity> tool) throws Exception {
        MainNewActivity main = tapTool(row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails at once if the row opened a different screen, so a reordered tool list shows up
        // here rather than in a later assertion.
        assertEquals(tool.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static MainNewActivity tapTool(int row) {
        MainNewActivity main = AppStartTest.startApp();
        // The looper is idled after the click so the tab's fragment is attached before the
        // fragments are listed.
        main.findViewById(R.id.nav_tools).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // The last ToolsFragment found is used; if none is attached, page stays null and the next
        // line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolsFragment) page = f.getView();
        }
        // Reached as a tab, the tools page keeps its back button hidden.
        assertEquals(View.GONE, page.findViewById(com.solnero.goodexperts.R.id.back).getVisibility());
        clickRow((RecyclerView) page.findViewById(R.id.recycler_view), row);
        return main;
    }

    private static void clickRow(RecyclerView list, int row) {
        // Works only for a row that is laid out: findViewHolderForAdapterPosition returns null for
        // other positions, and this line then throws.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** The texts a list row shows at this adapter position. */
    private static String rowText(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is created and bound, not the shown one looked up, so any position can be
        // read whether it is on screen or not.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    /** The texts of the shown views under this one. */
    private static String texts(View view) {
        // A view that is not visible contributes nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each text ends in a space, so a row with a name and a date range reads "水瓶座 1.20-2.18 ".
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static int firstShown(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring at exactly the list's current size and laying it out in place makes the layout
        // manager position its rows before the first visible one is asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // The cast assumes a LinearLayoutManager; any other layout manager makes it throw.
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void dictionaryLooksUpOneCharacterOnTheServer() throws Exception {
        stub.StubServer.ensureStarted();
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class,
                openTool(0, DictionaryActivity.class)).setup().get();
        EditText input = dictionary.findViewById(R.id.input_select);

        // An entry of several Latin letters is refused: the hint toast shows and no screen is
        // started.
        input.setText("long");
        dictionary.findViewById(R.id.select).performClick();
        assertEquals(dictionary.getString(R.string.dictionary_edit_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dictionary).getNextStartedActivity());

        // the field takes one character: the server looks up one
        input.setText("瑶池");
        assertEquals("瑶", input.getText().toString());
        dictionary.findViewById(R.id.select).performClick();
        Intent next = shadowOf(dictionary).getNextStartedActivity();
        // The single character reaches the details screen as the "data" extra. Its text arrives
        // later, so the commentary view is polled.
        assertEquals("瑶", next.getStringExtra("data"));
        final DictionaryDetailsActivity details = Robolectric.buildActivity(DictionaryDetailsActivity.class, next).setup().get();
        final TextView commentary = details.findViewById(R.id.commentary);
        waitFor(() -> commentary.getText().length() > 0);
        assertEquals("拼音：yáo\n繁体：瑤", commentary.getText().toString());
        String content = ((TextView) details.findViewById(com.solnero.goodexperts.R.id.content)).getText().toString();
        assertTrue(content, content.contains("美玉") && content.contains("五行属火"));
    }

    @Test
    public void surnamesJumpByLetterAndPrefixAndShowTheOrigin() throws Exception {
        FamilyNamesActivity family = Robolectric.buildActivity(FamilyNamesActivity.class,
                openTool(1, FamilyNamesActivity.class)).setup().get();
        final RecyclerView list = family.findViewById(R.id.recycler_view);
        // The list fills asynchronously, and the later positions 12, 16 and 18 are only valid
        // against the full 30 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 30);
        assertEquals("A 艾 ", rowText(list, 0));
        // Row 1 is trimmed and given back one trailing space, so only its text is compared,
        // whatever spacing its other views add.
        assertEquals("安 ", rowText(list, 1).trim() + " ");

        // A tap on the side bar's "W" (the 7th of its 10 letters) moves the list to 王.
        SideBar sideBar = family.findViewById(R.id.side_bar);
        // Splits the bar's height inside its padding into 10 equal slots, one per letter. 6.5
        // slots is the middle of the 7th. For example, with 500 px of content each slot is 50 px,
        // so y is 325 px below the top padding.
        float slot = (sideBar.getHeight() - sideBar.getPaddingTop() - sideBar.getPaddingBottom()) / 10f;
        float y = sideBar.getPaddingTop() + slot * 6.5f;
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time and point, so together they form one tap.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sideBar.getWidth() / 2f, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, sideBar.getWidth() / 2f, y, 0));
        assertEquals(18, firstShown(list));

        // Typed letters jump to their group; typed characters to the first surname they begin.
        EditText search = family.findViewById(R.id.search);
        search.setText("h");
        // The letter jump is checked at once, while the character jump below is polled.
        assertEquals(12, firstShown(list));
        search.setText("林");
        waitFor(() -> firstShown(list) == 16);

        // Row 16 is on screen after the jump above, which clickRow needs.
        clickRow(list, 16);
        Intent next = shadowOf(family).getNextStartedActivity();
        assertEquals("林", next.getStringExtra("title"));
        FamilyDetailsActivity details = Robolectric.buildActivity(FamilyDetailsActivity.class, next).setup().get();
        final TextView content = details.findViewById(com.solnero.goodexperts.R.id.content);
        waitFor(() -> content.getText().toString().contains("比干"));
    }

    @Test
    public void aSignShowsItsDetails() throws Exception {
        ConstellationAnalysisActivity signs = Robolectric.buildActivity(ConstellationAnalysisActivity.class,
                openTool(2, ConstellationAnalysisActivity.class)).setup().get();
        final RecyclerView list = signs.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("水瓶座 1.20-2.18 ", rowText(list, 0));
        // Idles so the list lays out its rows before clickRow looks up row 2's holder.
        shadowOf(Looper.getMainLooper()).idle();

        clickRow(list, 2);
        Intent next = shadowOf(signs).getNextStartedActivity();
        ConstellationDetailsActivity details = Robolectric.buildActivity(ConstellationDetailsActivity.class, next).setup().get();
        assertEquals("白羊座(3.21-4.19)", ((TextView) details.findViewById(R.id.head)).getText().toString());
        ImageView icon = details.findViewById(R.id.icon);
        // The icon is identified by the resource it was made from, which the shadow drawable
        // records.
        assertEquals(R.drawable.aries, shadowOf(icon.getDrawable()).getCreatedFromResId());
        RecyclerView rows = details.findViewById(R.id.recycler_view);
        assertEquals(11, rows.getAdapter().getItemCount());
        // Row 4 of the sign's 11 detail rows holds its English name.
        assertEquals("英文名称 Aries ", rowText(rows, 4));
    }

    @Test
    public void detailScreensWithoutTheirInputCloseWithoutCrashing() {
        // Started without any extras, each details screen finishes itself during setup instead of
        // crashing.
        assertTrue(Robolectric.buildActivity(ConstellationDetailsActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(DictionaryDetailsActivity.class).setup().get().isFinishing());
    }

    private static RecyclerView englishNames(Intent intent) throws Exception {
        EnglishNamedActivity english = Robolectric.buildActivity(EnglishNamedActivity.class, intent).setup().get();
        final RecyclerView list = english.findViewById(R.id.page_recycler_view);
        // Rows plus the footer, or the footer's message alone.
        waitFor(() -> list.getAdapter().getItemCount() > 1 || texts(list).trim().length() > 0);
        return list;
    }

    /** The 英文名 tool's dialog: this sex and English surname, the lengths as they come (3 to 11); confirmed. */
    private static Intent englishDialog(int sex, String surname) {
        // Tool row 3 opens an AlertDialog instead of a screen, and the latest alert dialog shown
        // is taken to be it.
        MainNewActivity main = tapTool(3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(sex)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.english_surname)).setText(surname);
        // The positive button starts EnglishNamedActivity from MainNewActivity; idling lets that
        // happen before the started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EnglishNamedActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void englishNamesComeTwentyAPage() throws Exception {
        final RecyclerView list = englishNames(englishDialog(R.id.english_male, ""));
        // 21 items are 20 names and the footer row.
        assertEquals(21, list.getAdapter().getItemCount());
        assertTrue(rowText(list, 0).startsWith("Adam 亚当 希伯来 "));
        // Each 100000 px scroll runs past the end of the list, which loads the next page. The
        // count then settles at 30, that is 29 names and the footer.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 30);
        list.scrollBy(0, 100000);
        // Called for its layout pass, so texts reads the rows now at the end, up to the footer's
        // message.
        firstShown(list);
        assertTrue(texts(list), texts(list).endsWith("William 威廉 德语 意志坚强的保护者 没有更多了 "));
    }

    @Test
    public void englishNamesFilterBySexAndKeyword() throws Exception {
        // cancel opens nothing
        MainNewActivity main = tapTool(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        RecyclerView girls = englishNames(englishDialog(R.id.english_female, "li"));
        StringBuilder names = new StringBuilder();
        // Stops one short of the item count to skip the footer, and keeps only each row's first
        // word, the English name.
        for (int i = 0; i < girls.getAdapter().getItemCount() - 1; i++) names.append(rowText(girls, i).split(" ")[0]).append(',');
        assertEquals("Alice,Elizabeth,Lily,", names.toString());

        RecyclerView none = englishNames(englishDialog(R.id.english_female, "xyz"));
        // With no match only the footer remains, and it shows the error message instead of rows.
        assertEquals(1, none.getAdapter().getItemCount());
        assertEquals("请输入正确的英文姓氏 ", texts(none));
    }
}
