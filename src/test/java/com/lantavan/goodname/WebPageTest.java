/*
 * Drives the app's web screens under Robolectric by handing URLs straight to each WebView's client
 * and checking what the shadow WebView loaded and which activity started next. Each test either
 * starts the main activity or builds ShowWebActivity or WeChatPayActivity from an Intent whose
 * "bundle" extra holds a "url". The helpers find the HotFragment and its web_view, so the same
 * checks run on the main screen and on ShowWebActivity. installWeChat makes com.tencent.mm
 * launchable, and without it copy links do nothing. The last test answers the page's file chooser
 * through the permission request, the chooser dialog and the camera result.
 */
package com.lantavan.goodname;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.lantavan.goodname.ui.activity.MainNewActivity;
import com.lantavan.goodname.ui.activity.ShowWebActivity;
import com.lantavan.goodname.ui.activity.WeChatPayActivity;
import com.lantavan.goodname.ui.fragment.HotFragment;
import com.lantavan.goodname.utils.ClipboardHelper;
import com.lantavan.goodname.utils.ImageChooser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import unnamed.AppConfig;

/** The web page, its links, the JS bridge and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Appended to the page a screen loads when it is created. Links routed inside an existing page
     * are loaded exactly as given, without it: the order history with "?page=2" in one test and
     * detail/8 in another.
     */
    private static final String QUERY = "?platform=MeiMingBao_Android&version=1.0.2";
    /**
     * The order history. It is loaded as ORDERS + QUERY when opened from the order button, but a
     * routed ORDERS URL with a query stays in the current page.
     */
    private static final String ORDERS = "http://test.company.example/home/meimingbao/history/";
    /**
     * A pay link. Routed inside ShowWebActivity it starts WeChatPayActivity, but routed on the
     * main screen it starts a plain ShowWebActivity.
     */
    private static final String TENPAY = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=7";

    @Before
    public void freshProcessState() {
        // a process-wide singleton: each test is a new start of the app
        ReflectionHelpers.setStaticField(ClipboardHelper.class, "instance", null);
        // Routing the paid name list sets this static flag, and statics outlive a test in the same
        // process, so it is cleared to start each test from false.
        AppConfig.isDebug = false;
    }

    /**
     * Returns the root view of the first HotFragment attached to the activity. It throws an
     * AssertionError instead of returning null, so callers can chain findViewById without checks.
     */
    private static View hotView(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HotFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no HotFragment");
    }

    private static WebView web(FragmentActivity activity) {
        return hotView(activity).findViewById(R.id.web_view);
    }

    /**
     * Calls the WebViewClient the fragment installed, as the WebView would for a navigation. True
     * means the app took the URL itself, by loading it, starting an activity or copying.
     */
    private static boolean route(FragmentActivity activity, String url) {
        WebView web = web(activity);
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /**
     * The URL last passed to loadUrl on this fragment's WebView, or null if nothing was loaded.
     */
    private static String loaded(FragmentActivity activity) {
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    /**
     * Pops the next started intent from the shadow's queue and asserts its target class. Each call
     * consumes one intent, so calls must follow the order in which activities were started; if
     * none was started this fails with a NullPointerException.
     */
    private static Intent started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Registers the package with a MAIN/LAUNCHER activity, so a launch intent for it resolves. The
     * copy path checks this first, as withoutWeChatNothingIsCopied shows.
     */
    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Empty text, so a later "" from clipboardText means nothing was copied.
     */
    private static void clearClipboard() {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
    }

    /** The copy took place: clipboard, toast, and WeChat opened. */
    private static void assertCopied(Activity activity, String value) {
        // Advances the main looper 200 ms, so tasks the copy posts, delayed or not, have run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(value, AppStartTest.clipboardText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Consumes the launch intent, so the next copy's check reads its own launch.
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Runs create, start and resume, so the fragment has loaded its page before the activity is
     * returned.
     */
    private static ShowWebActivity showWeb(Intent intent) {
        return Robolectric.buildActivity(ShowWebActivity.class, intent).setup().get();
    }

    @Test
    public void webPageLinksOrdersAndCopy() {
        installWeChat();
        MainNewActivity main = AppStartTest.startApp();
        // On creation the main screen loads its index page with QUERY, and it has no back button.
        assertEquals("http://app.service.example/wap/Wap2/Index/" + QUERY, loaded(main));
        assertEquals(View.GONE, hotView(main).findViewById(com.solnero.goodexperts.R.id.back).getVisibility());

        // a link opens a page of its own, with a back button
        assertTrue(route(main, "http://app.service.example/wap/detail/7"));
        // The intent the route started is built into a real ShowWebActivity, which appends QUERY
        // to the URL it was given.
        ShowWebActivity page = showWeb(started(main, ShowWebActivity.class));
        assertEquals("http://app.service.example/wap/detail/7" + QUERY, loaded(page));
        assertEquals("详情", ((TextView) hotView(page).findViewById(android.support.v4.R.id.title)).getText().toString());
        View back = hotView(page).findViewById(com.solnero.goodexperts.R.id.back);
        assertEquals(View.VISIBLE, back.getVisibility());

        // there a WeChat pay link opens the pay page, which loads it with the Referer
        assertTrue(route(page, TENPAY));
        // Same pattern for the pay page: the started intent is fed to the activity so its own
        // WebView load can be checked.
        WeChatPayActivity pay = Robolectric.buildActivity(WeChatPayActivity.class, started(page, WeChatPayActivity.class)).setup().get();
        // The pay activity's content view is a single WebView at child 0.
        WebView payWeb = (WebView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(TENPAY, shadowOf(payWeb).getLastLoadedUrl());
        assertEquals("https://www.company.example/", shadowOf(payWeb).getLastAdditionalHttpHeaders().get("Referer"));
        // The back button belongs to ShowWebActivity and finishes it. The pay page was started
        // from it but is checked separately.
        back.performClick();
        assertTrue(page.isFinishing());

        // weixin://copy= and the JS bridge copy the value and open WeChat
        assertTrue(route(main, "weixin://copy=baby123"));
        assertCopied(main, "baby123");
        ((HotFragment) shadowOf(web(main)).getJavascriptInterface("android")).openWeixin("mama456");
        assertCopied(main, "mama456");

        // 订单 opens the order history
        hotView(main).findViewById(com.solnero.goodexperts.R.id.right_txt).performClick();
        ShowWebActivity orders = showWeb(started(main, ShowWebActivity.class));
        assertEquals(ORDERS + QUERY, loaded(orders));
        assertEquals("订单", ((TextView) hotView(orders).findViewById(android.support.v4.R.id.title)).getText().toString());
    }

    @Test
    public void withoutWeChatNothingIsCopied() {
        MainNewActivity main = AppStartTest.startApp();
        clearClipboard();
        assertTrue(route(main, "weixin://copy=baby123"));
        // Both the copy link and the bare scheme are still claimed (true) even though nothing
        // happens.
        assertTrue(route(main, "weixin://"));
        ((HotFragment) shadowOf(web(main)).getJavascriptInterface("android")).openWeixin("mama456");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The clipboard was cleared above, so "" shows neither the link nor the bridge copied.
        assertEquals("", AppStartTest.clipboardText());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void routingOutsideShowWebActivity() {
        installWeChat();
        MainNewActivity main = AppStartTest.startApp();
        View progress = hotView(main).findViewById(R.id.progress_bar);
        // Hidden first, so VISIBLE afterwards shows that routing the URL itself showed the
        // progress bar.
        progress.setVisibility(View.GONE);
        // the order history with a query stays in this page
        assertTrue(route(main, ORDERS + "?page=2"));
        assertEquals(ORDERS + "?page=2", loaded(main));
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The URL was loaded in place, so no activity may have started.
        assertNull(shadowOf(main).getNextStartedActivity());
        // a bare weixin:// opens WeChat without copying
        clearClipboard();
        assertTrue(route(main, "weixin://"));
        assertEquals("com.tencent.mm", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("", AppStartTest.clipboardText());
        // a pay link is not the pay page out here: it opens a page of its own
        assertTrue(route(main, TENPAY));
        // On the main screen the pay link goes through the generic link path and opens a
        // ShowWebActivity.
        started(main, ShowWebActivity.class);
    }

    @Test
    public void routingInsideShowWebActivity() {
        installWeChat();
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://app.service.example/wap/detail/7");
        // Built directly from a bundle, without going through the main screen.
        ShowWebActivity page = showWeb(new Intent(RuntimeEnvironment.getApplication(), ShowWebActivity.class).putExtra("bundle", bundle));
        // other links stay in this page
        assertTrue(route(page, "http://app.service.example/wap/detail/8"));
        assertEquals("http://app.service.example/wap/detail/8", loaded(page));
        // In-page routing shows the progress bar here as well.
        assertEquals(View.VISIBLE, hotView(page).findViewById(R.id.progress_bar).getVisibility());
        assertNull(shadowOf(page).getNextStartedActivity());
        // a paid name list turns on isDebug and stays in this page
        String paid = "http://app.service.example/wap6/pay/quming/quminglist.php?order_num=12";
        assertTrue(route(page, paid));
        // The paid list URL turns on the global debug flag as a side effect, besides loading in
        // place.
        assertTrue(AppConfig.isDebug);
        assertEquals(paid, loaded(page));
        // the channel pay page goes to WeChatPayActivity too
        String payWap = "http://app.service.example/api/pay/pay_wap.php?order=12";
        assertTrue(route(page, payWap));
        // WeChatPayActivity receives the routed URL unchanged, inside the same "bundle" extra.
        assertEquals(payWap, started(page, WeChatPayActivity.class).getBundleExtra("bundle").getString("url"));
    }

    @Test
    public void recreatedShowWebActivityKeepsItsPage() {
        Bundle bundle = new Bundle();
        bundle.putString("url", ORDERS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWebActivity.class).putExtra("bundle", bundle);
        ActivityController<ShowWebActivity> controller = Robolectric.buildActivity(ShowWebActivity.class, intent).setup();
        // Destroys and recreates the activity as a configuration change would, with saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ShowWebActivity page = controller.get();
        // One fragment after recreation: the restored HotFragment is not joined by a second one
        // added on create.
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
        // The recreated page still loads its bundle URL with QUERY and keeps the back button.
        assertEquals(ORDERS + QUERY, loaded(page));
        assertEquals(View.VISIBLE, hotView(page).findViewById(com.solnero.goodexperts.R.id.back).getVisibility());
    }

    /**
     * Builds and resumes a WeChatPayActivity for the given URL in the same "bundle" extra format
     * the pages use.
     */
    private static WeChatPayActivity payPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatPayActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(WeChatPayActivity.class, intent).setup().get();
    }

    /**
     * The pay screen has no layout id for its WebView, so it is read as the first child of the
     * content frame.
     */
    private static WebView payWeb(WeChatPayActivity pay) {
        return (WebView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static boolean payRoute(WeChatPayActivity pay, String url) {
        return shadowOf(payWeb(pay)).getWebViewClient().shouldOverrideUrlLoading(payWeb(pay), url);
    }

    @Test
    public void weChatPayPageRouting() {
        // no URL: the page closes and loads nothing
        WeChatPayActivity empty = payPage("");
        assertTrue(empty.isFinishing());
        assertNull(shadowOf(payWeb(empty)).getLastLoadedUrl());

        // the pay apps' schemes go to those apps and close the page
        for (String scheme : new String[]{"weixin://wap/pay?prepayid=7", "alipays://platformapi/startapp?appId=1"}) {
            WeChatPayActivity pay = payPage(TENPAY);
            assertTrue(payRoute(pay, scheme));
            Intent view = shadowOf(pay).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The app scheme is handed on untouched as ACTION_VIEW data, so the target app gets
            // the full URL.
            assertEquals(Uri.parse(scheme), view.getData());
            assertTrue(pay.isFinishing());
        }

        WeChatPayActivity pay = payPage(TENPAY);
        // tenpay pages are left to the WebView, other pages are loaded by the page itself
        assertFalse(payRoute(pay, "https://wx.tenpay.com/cgi-bin/next"));
        assertTrue(payRoute(pay, "https://mclient.alipay.com/cashier"));
        assertEquals("https://mclient.alipay.com/cashier", shadowOf(payWeb(pay)).getLastLoadedUrl());
        assertFalse(pay.isFinishing());
        // the return page ends it
        String done = "http://iosdatarecovery.api.company.example/ver2_pay/Wapnotify/alireturn/?out_trade_no=1";
        // The return URL is still loaded, and then the page finishes.
        assertTrue(payRoute(pay, done));
        assertEquals(done, shadowOf(payWeb(pay)).getLastLoadedUrl());
        assertTrue(pay.isFinishing());
    }

    /** The system's media scanner, which turns the camera's file:// output into a content Uri on API 30+. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void fileChooserAnswersWithTheCameraPhoto() {
        // Installed before any page is built, so camera handling that calls into the media
        // authority finds a provider.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        Bundle bundle = new Bundle();
        bundle.putString("url", ORDERS);
        // refused: the page's request is answered with no file, so the page may ask again
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        Intent showWebIntent = new Intent(RuntimeEnvironment.getApplication(), ShowWebActivity.class).putExtra("bundle", bundle);
        ShowWebActivity refusing = showWeb(showWebIntent);
        final boolean[] refused = {false};
        // The callback records whether the page was answered with null. The params argument is
        // null, since the chooser path here does not read it.
        shadowOf(web(refusing)).getWebChromeClient().onShowFileChooser(web(refusing), value -> refused[0] = value == null, null);
        // Uses the request code the page itself asked with, so the result reaches the page's own
        // handler.
        refusing.onRequestPermissionsResult(shadowOf(refusing).getLastRequestedPermission().requestCode, permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(refused[0]);
        // a cancelled camera answers a single-Uri callback with no photo
        final Uri[] single = {Uri.EMPTY};
        // Sets the single-Uri callback on the ImageChooser singleton directly, which is the
        // callback form that receives one Uri.
        ImageChooser.getInstance().filePathCallback = value -> single[0] = value;
        ImageChooser.getInstance().openCamera(refusing);
        shadowOf(refusing).receiveResult(shadowOf(refusing).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(single[0]);
        // the main screen's page, and the page ShowWebActivity shows
        for (FragmentActivity page : new FragmentActivity[]{AppStartTest.startApp(), showWeb(showWebIntent)}) {
            final Uri[][] answer = new Uri[1][];
            ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    answer[0] = value;
                }
            };
            // Denied again for each round, since the previous round granted them on the shared
            // application.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
            // True means the page kept the callback and will answer it later.
            assertTrue(shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), callback, null));
            // the page asks for both permissions; once they are granted one chooser shows
            ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
            assertArrayEquals(permissions, asked.requestedPermissions);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            page.onRequestPermissionsResult(asked.requestCode, permissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            // Exactly one showing dialog, so granting both permissions does not open the chooser
            // twice.
            int showing = 0;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                showing += dialog.isShowing() ? 1 : 0;
            }
            assertEquals(1, showing);
            AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
            // Item 0 is the camera entry, as the IMAGE_CAPTURE intent that follows shows.
            shadowOf(chooser).clickOnItem(0);
            Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Uri photo = ImageChooser.getInstance().cameraImageUri;
            // The photo file already exists before the camera returns, so the capture intent
            // points at a real file.
            assertTrue(new File(photo.getPath()).isFile());
            // RESULT_OK with null data: the page is answered with the prepared cameraImageUri as a
            // one-element array.
            shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
            assertEquals(1, answer[0].length);
            assertEquals(photo, answer[0][0]);
        }
    }
}
