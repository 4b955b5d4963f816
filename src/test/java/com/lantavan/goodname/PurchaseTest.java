/*
 * Covers the purchase path under Robolectric. The details screen's pay dialog starts PayActivity,
 * which places an order with the stub server. A WeChat answer is then fed through the open SDK's
 * message channel to an entry activity, and PayResultActivity shows the outcome. Static helpers,
 * also used by other test classes, build the buy intent, read the stub's newest order over HTTP,
 * place an order and wait for it, and forge the WeChat reply. State sits in process-wide statics,
 * so SharedPrefs' instance is cleared before each test and AppConfig.isBreakEnabled is reset after
 * each one. Orders are checked by reading back what the server stored.
 */
package com.lantavan.goodname;

import static com.lantavan.goodname.NamingTest.click;
import static com.lantavan.goodname.NamingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantavan.goodname.ui.activity.ChNameDetailsActivity;
import com.lantavan.goodname.ui.activity.PayActivity;
import com.lantavan.goodname.ui.activity.PayResultActivity;
import com.lantavan.goodname.utils.SharedPrefs;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Robolectric gives each test a new application, but SharedPrefs is a process singleton whose
     * editor stays bound to the first one: drop it, so the app's prefs are this test's.
     */
    @Before
    public void freshPrefs() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, which fails every
        // test in the class at setup.
        Field instance = SharedPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void noPayPending() {
        // Reset so that a value written by one test's pay flow or entry loop does not carry into
        // the next test.
        AppConfig.isBreakEnabled = false;
    }

    /**
     * The intent ChNameDetailsActivity.onBuy starts PayActivity with; the user has let the app read
     * the IMEI.
     */
    static Intent onBuyIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // The granted permission and the shadow IMEI together let the WeChat order test expect
        // this exact IMEI in the stored order.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        Intent intent = new Intent(app, PayActivity.class);
        intent.putExtra("project_name", "取名服务");
        // Passed as a double; the tests expect the screen to show it as "29.80" and the stub to
        // store it as 29.8.
        intent.putExtra("price", 29.80d);
        return intent;
    }

    /** The stub's newest order (the test looks at the server side as its operator would). */
    static JSONObject newestOrder() {
        try {
            // Read through a plain HttpURLConnection, not HttpRequester, so the check does not
            // pass through the app's own request code or its cookie.
            HttpURLConnection conn = (HttpURLConnection) new URL("http://recovery.api.vendor-one.example/stub/pay/order").openConnection();
            // A non-200 answer gives an empty JSONObject rather than an error, so placeOrder's
            // "before" snapshot still has something to compare against.
            if (conn.getResponseCode() != 200) return new JSONObject();
            try (InputStream in = conn.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any I/O or parse failure fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** Places an order from PayActivity with the chosen pay row and waits until the pay request is answered. */
    static JSONObject placeOrder(PayActivity pay, int payRow, String payType) throws Exception {
        // Snapshot taken before the taps; the order counts as placed only once the newest order
        // differs from it.
        JSONObject before = newestOrder();
        click(pay.findViewById(payRow));
        click(pay.findViewById(com.solnero.goodexperts.R.id.pay));
        // All three conditions must hold: a changed newest order, the chosen pay type, and the
        // latest dialog closed. When the same order is paid again with another method, its
        // out_trade_no stays the same but pay_type changes from paywithAlipay to paywithWeixin, so
        // it still counts as changed. getLatestDialog must return a dialog here, or this line
        // throws.
        waitFor(() -> {
            JSONObject order = newestOrder();
            return !order.equals(before) && payType.equals(order.getString("pay_type")) && !ShadowDialog.getLatestDialog().isShowing();
        });
        // Read once more after the wait so the caller gets the order as the server holds it now.
        return newestOrder();
    }

    /** What the WeChat app sends back to an entry activity, through the open SDK's message channel. */
    static Intent weChatAnswer(Class<? extends Activity> entry, int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        // Only errCode is set. The tests use 0 for success, -2 for cancel, and -1 and -5 for the
        // other outcomes.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        // send starts the target activity on the application, and Robolectric records that start
        // instead of running it. The intent is taken back from the application's shadow so callers
        // can build the entry activity from it.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void payDialogBuyStartsPayActivity() throws Exception {
        stub.StubServer.ensureStarted();
        ChNameDetailsActivity details = NameDetailsTest.openDetails("怡静");
        // showPayDialog is private, so it is reached by reflection. Idling the main looper lets
        // the dialog show before it is looked up.
        Method showPayDialog = ChNameDetailsActivity.class.getDeclaredMethod("showPayDialog");
        showPayDialog.setAccessible(true);
        showPayDialog.invoke(details);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        click(dialog.findViewById(R.id.buy));
        // Read from the details activity's shadow, because the buy button starts PayActivity from
        // that activity.
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("取名服务", pay.getStringExtra("project_name"));
        assertEquals(29.8, pay.getDoubleExtra("price", 0), 0.001);
        assertFalse(dialog.isShowing());
    }

    /** A pay box the user taps off ends in the screen's own unchecked colour, the colour it has when set off directly. */
    @Test
    public void tappedOffPayBoxShowsTheUncheckedColour() throws Exception {
        stub.StubServer.ensureStarted();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, onBuyIntent()).setup().get();
        // The app's own CheckBox widget, which the test expects to start checked for WeChat pay.
        com.lantavan.goodname.widget.CheckBox box = pay.findViewById(R.id.weChat_pay_check);
        assertTrue(box.isChecked());
        click(box);
        // One second of main-looper time lets delayed work from the tap run, so the colour drawn
        // below is the final one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Integer> fills = new ArrayList<>();
        // A Canvas that records each circle's paint colour instead of drawing; the first circle is
        // taken as the box's fill.
        box.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                fills.add(paint.getColor());
            }
        });
        assertFalse(box.isChecked());
        assertEquals(pay.getResources().getColor(R.color.pay_unchecked), (int) fills.get(0));
    }

    @Test
    public void weChatOrderAndItsSuccessStoresPurchase() throws Exception {
        stub.StubServer.ensureStarted();
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, onBuyIntent()).setup();
        PayActivity pay = controller.get();
        assertEquals("价格：￥29.80", ((TextView) pay.findViewById(com.solnero.goodexperts.R.id.price)).getText().toString());

        JSONObject order = placeOrder(pay, R.id.weChat_pay, "paywithWeixin");
        assertEquals(29.8, order.getDoubleValue("price"), 0.001);
        assertEquals("取名服务", order.getString("project_name"));
        assertEquals("12", order.getString("product_id"));
        assertEquals("860000000000001", order.getString("imei"));
        // Nothing has been started yet: a WeChat order waits for WeChat's answer instead of
        // opening the result screen.
        assertNull(shadowOf(pay).peekNextStartedActivity());

        // WeChat takes over the screen, pays, and answers the app's entry activity.
        controller.pause().stop();
        Robolectric.buildActivity(com.lantavan.goodname.wxapi.WXPayEntryActivity.class,
                weChatAnswer(com.lantavan.goodname.wxapi.WXPayEntryActivity.class, 0)).setup();
        controller.restart().resume();

        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("successful", false));
        // Success both finishes PayActivity and sets isBuy; the failure test checks the opposite
        // of both.
        assertTrue(pay.isFinishing());
        assertTrue(SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).getBoolean("isBuy"));

        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("支付成功", ((TextView) screen.findViewById(R.id.hint)).getText().toString());
        View contact = screen.findViewById(R.id.contact);
        assertEquals(View.VISIBLE, contact.getVisibility());
        click(contact);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("12300000000", AppStartTest.clipboardText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayAnswersUnpaidAndCancelledWeChatShowsFailureToo() throws Exception {
        stub.StubServer.ensureStarted();
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, onBuyIntent()).setup();
        PayActivity pay = controller.get();
        // Kept to show that paying again later reuses this order number instead of making a new
        // order.
        String outTradeNo = placeOrder(pay, R.id.ali_pay, "paywithAlipay").getString("out_trade_no");

        // For this pay type the result screen opens without any answer being fed in, so the test
        // polls for the started intent.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertFalse(result.getBooleanExtra("successful", true));
        // Unlike success, a failed payment leaves PayActivity open so that the user can try again.
        assertFalse(pay.isFinishing());
        assertFalse(SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).getBoolean("isBuy"));

        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("支付失败", ((TextView) screen.findViewById(R.id.hint)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.contact).getVisibility());
        TextView again = screen.findViewById(com.solnero.goodexperts.R.id.pay);
        assertEquals("重新支付", again.getText().toString());
        // The retry button only finishes the result screen, which leaves the still-open
        // PayActivity for the next placeOrder.
        click(again);
        assertTrue(screen.isFinishing());

        // Pay again with WeChat for the same order, and cancel in WeChat.
        assertEquals(outTradeNo, placeOrder(pay, R.id.weChat_pay, "paywithWeixin").getString("out_trade_no"));
        controller.pause().stop();
        Robolectric.buildActivity(com.lantavan.goodname.wxapi.WXPayEntryActivity.class,
                weChatAnswer(com.lantavan.goodname.wxapi.WXPayEntryActivity.class, -2)).setup();
        controller.restart().resume();
        result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("successful", true));
        assertFalse(SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).getBoolean("isBuy"));
    }

    @Test
    public void weChatEntriesTellSuccessCancelAndErrors() {
        // Three entry activities, one from each of three packages, go through the same checks.
        for (Class<? extends Activity> entry : java.util.Arrays.asList(com.lantavan.goodname.wxapi.WXPayEntryActivity.class,
                com.lantavan.analysis.master.wxapi.WXPayEntryActivity.class, com.solnero.experts.wxapi.WXPayEntryActivity.class)) {
            // The arrays line up by index. Code 0 and code -5 expect no toast, while -1 and -2
            // each expect their own message.
            int[] codes = {0, -1, -2, -5};
            String[] toasts = {null, "未知错误，请重新支付或者重装微信", "您取消了支付！", null};
            for (int i = 0; i < codes.length; i++) {
                // Reset so that an expected null really means this answer showed no toast.
                ShadowToast.reset();
                // Preset to the opposite of the expected result, so the assertion proves the entry
                // activity wrote the flag. It must become true only for code 0; for -1, -2 and -5
                // it is preset true and must end false.
                AppConfig.isBreakEnabled = codes[i] != 0;
                Activity activity = Robolectric.buildActivity(entry, weChatAnswer(entry, codes[i])).setup().get();
                assertEquals(entry + " " + codes[i], codes[i] == 0, AppConfig.isBreakEnabled);
                assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
                // Every answer, whether success or failure, finishes the entry activity.
                assertTrue(activity.isFinishing());
            }
        }
    }
}
