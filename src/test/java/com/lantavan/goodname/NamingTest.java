/*
 * Tests the naming flow: from the main screen's naming page to the scored name list, and on to the
 * analysis a row opens. It also covers the purchase check and the list's failed, ended and banner
 * states. Helpers here are shared with the other test classes. waitFor polls by idling the main
 * looper, click idles after each tap, and setOnline switches Robolectric's active network and
 * broadcasts the change. NumberPicker values are set by dispatching taps above or below the
 * picker's middle, one step at a time. Name-list counts subtract 2: one for the banner at position
 * 0 and one for the footer at the end.
 */
package com.lantavan.goodname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.goodname.ui.activity.ChNameDetailsActivity;
import com.lantavan.goodname.ui.activity.ChNameListActivity;
import com.lantavan.goodname.ui.activity.MainNewActivity;
import com.lantavan.goodname.ui.fragment.InTitleFragment;
import com.lantavan.goodname.utils.SharedPrefs;
import com.lantavan.goodname.widget.NumberPicker;
import com.fenrelin.recycler.PageRecyclerView;
import com.fenrelin.recycler.widget.LoadingFooter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.NameRoutes;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NamingTest {

    /** The stub server runs; SharedPrefs (a process singleton) binds to this test's application. */
    @Before
    public void startStub() throws Exception {
        StubServer.ensureStarted();
        // Clearing the static field by reflection makes the next getInstance build a new instance
        // for the current application. Without this, an instance made for an earlier test's
        // application would be kept.
        Field instance = SharedPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers come through it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of idle plus a 20 ms sleep, about 6 seconds. The sleep lets network
        // threads answer, and the idle delivers what they posted.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // One last idle and check after the loop, so a result posted during the final sleep still
        // counts.
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    static View namingPage(MainNewActivity main) {
        return AppStartTest.page(main, InTitleFragment.class);
    }

    /** A click, then the main looper runs (ButterKnife takes the next click only after that). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps the picker above its middle (back one) or below it (on one). */
    static void tap(NumberPicker picker, boolean back) {
        // A sixth of the height from the top or bottom lands on the row above or below the middle
        // one. For example, a 300-pixel picker is tapped at y=50 to go back and at y=250 to go on.
        float y = back ? picker.getHeight() / 6f : picker.getHeight() * 5 / 6f;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Down and up 50 ms apart at the same point read as a tap, not a drag or fling.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    static void turnTo(NumberPicker picker, int value) {
        // The direction is chosen again at every step, up to 40 taps. A picker that never reaches
        // the value fails the assertion.
        for (int i = 0; i < 40 && picker.getValue() != value; i++) {
            tap(picker, picker.getValue() > value);
        }
        assertEquals(value, picker.getValue());
    }

    /** The last day the day picker offers: one step back from the 1st wraps to it. */
    static int lastDay(NumberPicker day) {
        // From day 1, one step back wraps round to the last day. This is 29 once February 2024 is
        // chosen.
        turnTo(day, 1);
        tap(day, true);
        return day.getValue();
    }

    /** The list's rows as the app binds them: name and score text; position 0 is the banner. */
    static List<String[]> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String[]> rows = new ArrayList<>();
        // Starts at 1 to skip the banner and stops before the last item, the footer. For example,
        // 17 items give rows 1 to 15.
        for (int i = 1; i < adapter.getItemCount() - 1; i++) {
            // Holders are created and bound directly from the adapter, so rows off screen are read
            // too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(new String[]{((TextView) holder.itemView.findViewById(R.id.name)).getText().toString(),
                    ((TextView) holder.itemView.findViewById(R.id.score)).getText().toString().replace("分", "")});
        }
        return rows;
    }

    static TextView findText(View view, String text) {
        // A depth-first search that returns the first TextView whose text equals the given one
        // exactly, or null if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the name list the way the naming page does: surname 李, a girl, two characters, 2024-02-09. */
    static Intent listIntentFromStart() {
        MainNewActivity main = AppStartTest.startApp();
        View page = namingPage(main);
        // A long press on the contact number copies it to the clipboard.
        page.findViewById(R.id.chatNum).performLongClick();
        assertEquals("12345678900", AppStartTest.clipboardText());
        ((EditText) page.findViewById(R.id.name)).setText("李");
        // These two taps make the girl and two-character choices listed in the comment above.
        click(page.findViewById(R.id.nvView));
        click(page.findViewById(R.id.shuangView));
        click(page.findViewById(R.id.birthday_item));
        // The birthday picker is a dialog fragment tagged "birthday".
        Dialog dialog = ((android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("birthday")).getDialog();
        NumberPicker day = (NumberPicker) dialog.findViewById(R.id.day);
        // Before any change, the day picker covers the current month, so its last day is this
        // month's length.
        assertEquals(LocalDate.now().lengthOfMonth(), lastDay(day));
        // The year picker's value is one more than the year minus 1900, so 2024 is value 125.
        turnTo((NumberPicker) dialog.findViewById(R.id.yeah), 2024 - 1900 + 1);
        turnTo((NumberPicker) dialog.findViewById(R.id.month), 2);
        // February 2024 has 29 days, so after year and month are set the day picker ends at 29.
        assertEquals(29, lastDay(day));
        // The day is set last, because its range follows the year and month.
        turnTo(day, 9);
        click(dialog.findViewById(R.id.confirm));
        assertEquals("2024-02-09", ((TextView) page.findViewById(R.id.birthday)).getText().toString());
        click(page.findViewById(R.id.name_child));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChNameListActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static SharedPrefs prefs() {
        return SharedPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void namingFromTheStartListsScoredNamesAndOpensOne() throws Exception {
        Intent intent = listIntentFromStart();
        ChNameListActivity activity = Robolectric.buildActivity(ChNameListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.page_recycler_view);
        // Waits for at least 15 names, not counting the banner and the footer.
        waitFor(() -> list.getAdapter().getItemCount() - 2 >= 15);
        // Position 0 is the banner, an ImageView.
        assertTrue(list.getLayoutManager().findViewByPosition(0) instanceof ImageView);
        List<String[]> rows = rows(list);
        float last = Float.MAX_VALUE;
        for (String[] row : rows) {
            float score = Float.parseFloat(row[1]);
            // the free list keeps names under 80, best first, each scored by the name server
            assertTrue(row[0].startsWith("李") && score < 80 && score <= last);
            // Each score matches the stub's score for the given name, to within 0.001.
            assertEquals(NameRoutes.score("李", row[0].substring(1)), score, 0.001);
            last = score;
        }

        // Position 1 is the first name after the banner, so its extras match rows.get(0).
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChNameDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The given-name extra is the row's name without its one-character surname.
        assertEquals(rows.get(0)[0].substring(1), details.getStringExtra("mingzi"));
        assertEquals("李", details.getStringExtra("xingshi"));
        assertEquals("2024-02-09", details.getStringExtra("birthday"));
        assertEquals(2, details.getIntExtra("sex", 0));
    }

    static String call(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // With a form body, setDoOutput makes the request a POST; without one it stays a GET. The
        // reply is read whole as UTF-8.
        if (form != null) {
            conn.setDoOutput(true);
            conn.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void purchaseCheckStoresWhetherThePhonesOrderIsPaid() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A fixed IMEI, so the value stored by the purchase check can be compared afterwards.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000005");
        AppStartTest.startApp();
        // a phone of this test's own, which no other test's order is for
        String phone = "139" + (100000000 + System.nanoTime() % 100000000L);
        prefs().putStringAndCommit("phone", phone);
        ChNameListActivity list = Robolectric.buildActivity(ChNameListActivity.class, listIntent("陈")).setup().get();
        // The list asks for READ_PHONE_STATE before it checks a purchase, and until the answer
        // comes nothing is stored under isBuy.
        waitFor(() -> shadowOf(list).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        assertFalse(prefs().getAll().containsKey("isBuy"));
        // the user allows it
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric does not deliver the permission result itself, so the callback is called by
        // hand with GRANTED.
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> prefs().getAll().containsKey("isBuy"));
        // No paid order exists for this phone yet, so isBuy is stored as false and the IMEI is
        // saved.
        assertFalse(prefs().getBoolean("isBuy"));
        assertEquals("860000000000005", prefs().getString("imei"));

        // the order is paid on the server: the pay provider's notice, sent by the test itself
        String order = call("http://recovery.api.vendor-one.example/ver2/addOrder",
                "price=29.8&product_id=12&project_name=x&mobile=" + phone);
        // The out_trade_no from the order reply names the order in the paid notice.
        call("http://recovery.api.vendor-one.example/stub/pay/notify?out_trade_no="
                + com.alibaba.fastjson.JSON.parseObject(order).getString("out_trade_no"), null);
        // A new list screen runs the check again, and this time isBuy turns true.
        Robolectric.buildActivity(ChNameListActivity.class, listIntent("陈")).setup();
        waitFor(() -> prefs().getBoolean("isBuy"));
    }

    @Test
    public void surnameMustBeChinese() {
        MainNewActivity main = AppStartTest.startApp();
        View page = namingPage(main);
        // With no surname, the tap only shows a toast.
        click(page.findViewById(R.id.name_child));
        assertEquals("请输入姓氏", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.name)).setText("Li");
        click(page.findViewById(R.id.name_child));
        // A Latin surname gets a different toast, and neither tap starts the list.
        assertEquals("输入的姓氏不符", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    static Intent listIntent(String surname) {
        // Extras the list reads. The tests that use this vary only the surname.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChNameListActivity.class);
        intent.putExtra("xingshi", surname);
        intent.putExtra("sex", 1);
        intent.putExtra("num", 1);
        intent.putExtra("birthday", "2020-05-01");
        intent.putExtra("index", 1);
        intent.putExtra("selectNameStr", "");
        return intent;
    }

    static void setOnline(boolean online) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online is a connected Wi-Fi network; offline is no active network at all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast tells receivers of connectivity changes, and the idle delivers it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void failedListRequestReloadsOnTap() throws Exception {
        AppStartTest.startApp();
        // The list's first request is made while offline, so it fails and the footer shows its
        // reload text.
        setOnline(false);
        ChNameListActivity activity;
        RecyclerView list;
        try {
            activity = Robolectric.buildActivity(ChNameListActivity.class, listIntent("王")).setup().get();
            list = activity.findViewById(R.id.page_recycler_view);
            waitFor(() -> findText(list, "加载失败！点击重新加载") != null);
        } finally {
            // Back online before the reload tap, whether or not the wait above succeeded.
            setOnline(true);
        }
        // No names: nothing beyond the banner and the footer.
        assertEquals(0, list.getAdapter().getItemCount() - 2);
        // The tap goes to the parent of the footer's text, which is the view that takes the click.
        click((View) findText(list, "加载失败！点击重新加载").getParent());
        waitFor(() -> list.getAdapter().getItemCount() - 2 > 0);
    }

    @Test
    public void bannerOpensTheHintAndItsWebsite() throws Exception {
        AppStartTest.startApp();
        ChNameListActivity activity = Robolectric.buildActivity(ChNameListActivity.class, listIntent("龘")).setup().get();
        RecyclerView list = activity.findViewById(R.id.page_recycler_view);
        // The banner is at position 0 right after setup, whatever the request returns.
        View banner = list.getLayoutManager().findViewByPosition(0);
        click(banner);
        android.support.v4.app.DialogFragment hint = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("hintDialogFragment");
        assertEquals(activity.getString(R.string.hint_dialog), ((TextView) hint.getDialog().findViewById(R.id.content)).getText().toString());
        // Cancel removes the hint dialog and starts nothing.
        click(hint.getDialog().findViewById(R.id.cancel));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("hintDialogFragment"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(banner);
        hint = (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("hintDialogFragment");
        // Confirm opens the website with ACTION_VIEW.
        click(hint.getDialog().findViewById(R.id.confirm));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://app.service.example/wap/Wap2/Index/", web.getDataString());
    }

    @Test
    public void replyWithAnotherCodeEndsTheList() throws Exception {
        AppStartTest.startApp();
        // a surname the name server doesn't know: {"code":0,...}
        ChNameListActivity activity = Robolectric.buildActivity(ChNameListActivity.class, listIntent("龘")).setup().get();
        RecyclerView list = activity.findViewById(R.id.page_recycler_view);
        // A reply with a code other than success ends paging: the footer shows TheEnd with no
        // rows.
        waitFor(() -> ((PageRecyclerView) list).getState() == LoadingFooter.State.TheEnd);
        assertEquals(0, list.getAdapter().getItemCount() - 2);
        assertNull(shadowOf(activity).getLastRequestedPermission()); // no purchase check after a failed reply
    }
}
