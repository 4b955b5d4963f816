/*
 * Drives the app's HTTP layer under Robolectric against the stub server. The first test checks
 * that the cookie from the first reply comes back as a later order's session. The second checks
 * that a reply with no cookie leaves AppConfig.sessionCookie as it was, and that a plain GET sends
 * its query parameters. The third checks that tapping pay with no active network ends in a toast,
 * not a request. The tests share the static AppConfig.sessionCookie, so each of the first two sets
 * it before use, and the offline test puts the network back in a finally block.
 */
package com.lantavan.goodname;

import static com.lantavan.goodname.NamingTest.click;
import static com.lantavan.goodname.NamingTest.waitFor;
import static com.lantavan.goodname.PurchaseTest.onBuyIntent;
import static com.lantavan.goodname.PurchaseTest.placeOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.lantavan.goodname.bean.HttpBean;
import com.lantavan.goodname.ui.activity.PayActivity;
import com.lantavan.goodname.utils.HttpRequester;
import com.lantavan.goodname.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void sessionCookieIsKeptAndSentOnTheNextRequest() throws Exception {
        stub.StubServer.ensureStarted();
        // Cleared so the wait below can only succeed on a cookie stored during this start.
        AppConfig.sessionCookie = null;
        AppStartTest.startApp();
        waitFor(() -> AppConfig.sessionCookie != null && AppConfig.sessionCookie.startsWith("my_cookie="));
        // Takes the value between the cookie name and the first ';'. For "my_cookie=abc; Path=/"
        // this gives "abc", which the order's session field must match below. With no ';', indexOf
        // returns -1 and substring throws.
        String session = AppConfig.sessionCookie.substring("my_cookie=".length(), AppConfig.sessionCookie.indexOf(';'));

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, onBuyIntent()).setup().get();
        assertEquals(session, placeOrder(pay, R.id.weChat_pay, "paywithWeixin").getString("session"));
    }

    @Test
    public void replyWithoutCookieKeepsTheHeldOneAndGetSendsItsParams() throws Exception {
        stub.StubServer.ensureStarted();
        // A held cookie with attributes, which the image request's cookie-less reply must leave in
        // place.
        AppConfig.sessionCookie = "my_cookie=held; Path=/";
        HttpBean image = new HttpBean();
        image.setUrl(StringUtils.buildRecoveryUrl(12));
        image.isImg = true;
        assertEquals(200, HttpRequester.getInstance().request(image).get("code"));
        assertEquals("my_cookie=held; Path=/", AppConfig.sessionCookie);

        HttpBean order = new HttpBean();
        order.setRequset_type(HttpRequester.REQUEST_POST);
        order.setUrl(StringUtils.buildRecoveryUrl(10));
        order.setParam(Map.of("price", "29.8", "product_id", "12", "project_name", "取名服务"));
        // The first order's number is kept, and the next request makes another order the stub's
        // newest, so the query below can show that it gets the one it asked for.
        String outTradeNo = JSONObject.parseObject((String) HttpRequester.getInstance().request(order).get("data")).getString("out_trade_no");
        HttpRequester.getInstance().request(order); // a newer order

        // Over plain http a GET carries its params: the stub answers the order asked for, not its newest one.
        HttpBean query = new HttpBean();
        query.setUrl("http://recovery.api.vendor-one.example/stub/pay/order");
        query.setParam(Collections.singletonMap("out_trade_no", outTradeNo));
        Map<String, Object> answer = HttpRequester.getInstance().request(query);
        assertEquals(200, answer.get("code"));
        assertEquals(outTradeNo, JSONObject.parseObject((String) answer.get("data")).getString("out_trade_no"));
        // The stub saw the held cookie's value as the session, so the GET carried the cookie as
        // well as its params.
        assertEquals("held", JSONObject.parseObject((String) answer.get("data")).getString("session"));
    }

    @Test
    public void offlineRequestAnswersWithoutTheNetwork() throws Exception {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, onBuyIntent()).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Going offline takes two steps. The shadow reports no active network, and the broadcast
        // plus an idle main looper lets any receiver of the change run before the tap.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        try {
            click(pay.findViewById(com.solnero.goodexperts.R.id.pay));
            waitFor(() -> "网络未连接".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restored in finally so that a failed assertion above still leaves connectivity
            // online for the tests that follow.
            shadowOf(connectivity).setActiveNetworkInfo(online);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks that the restore reached AppConfig.helper too, not only the shadow connectivity
        // manager.
        assertTrue(AppConfig.helper.isConnected());
    }
}
