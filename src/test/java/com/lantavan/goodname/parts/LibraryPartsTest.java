/*
 * Exercises library parts the app ships with, outside any screen. They include report uploads and
 * error logs sent to a local RPC gateway whose routes record what arrived, a device id kept in a
 * database, and text encryption round trips. They also include preferences mirrored to a file on
 * external storage, and the app's dialogs. The gateway is started once per process by
 * ensureStarted, so gateway counts are read relative to what earlier tests already sent.
 */
package com.lantavan.goodname.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.util.b;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.lantavan.goodname.ui.activity.AboutUsActivity;
import com.lantavan.goodname.ui.fragment.LoadingDialogFragment;
import com.lantavan.goodname.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import stub.RpcGatewayRoutes;
import stub.StubServer;
import unnamed.DataReporterImpl;
import unnamed.DeviceDbHelper;
import unnamed.DeviceIdManager;
import unnamed.DeviceReport;
import unnamed.DialogFactory;
import unnamed.LoadingDialogHost;
import unnamed.ReportRequest;
import unnamed.ReporterFactory;
import unnamed.SyncedPreferences;
import unnamed.TextDecryptor;
import unnamed.TextEncryptor;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * Both reporters post here, to the gateway StubServer serves on localhost.
     */
    private static final String GATEWAY = "http://localhost/mrpc/gateway";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void reportsAndErrorLogsGoToTheGateway() throws Exception {
        StubServer.ensureStarted();
        DataReporterImpl reporter = DataReporterImpl.getInstance(app, GATEWAY);
        // Baseline count, since recorded reports accumulate across tests in the process.
        int reports = RpcGatewayRoutes.reports().size();
        DataReportResult result = reporter.upload(new DataReportRequest());
        assertTrue(result.success);
        assertEquals(reports + 1, RpcGatewayRoutes.reports().size());
        assertTrue(reporter.checkSuccess("崩溃: java.lang.NullPointerException"));
        assertTrue(RpcGatewayRoutes.errorLogs().contains("崩溃: java.lang.NullPointerException"));
        // A blank log is refused and reported as not sent.
        assertFalse(reporter.checkSuccess(" "));
        // two uploads at once: each caller gets its own report's answer
        Callable<DataReportResult> upload = () -> reporter.upload(new DataReportRequest());
        ExecutorService pool = Executors.newFixedThreadPool(2);
        List<Future<DataReportResult>> both = pool.invokeAll(List.of(upload, upload));
        pool.shutdown();
        // Different result codes show each concurrent caller got its own reply and not the other
        // thread's.
        assertNotEquals(both.get(0).get().resultCode, both.get(1).get().resultCode);

        ReportRequest deviceRequest = new ReportRequest();
        deviceRequest.setBrand("google");
        DeviceReport report = ReporterFactory.getReporter(app, GATEWAY).upload(deviceRequest);
        assertTrue(report.success);
        // The last recorded report is the device request's JSON, carrying the brand that was set.
        assertTrue(RpcGatewayRoutes.reports().get(RpcGatewayRoutes.reports().size() - 1).contains("\"brand\":\"google\""));
        assertTrue(ReporterFactory.getReporter(app, GATEWAY).checkSuccess("日志"));
        // Without a context the factory gives no reporter at all.
        assertNull(ReporterFactory.getReporter(null, GATEWAY));
    }

    @Test
    public void deviceIdManagerLoadsTheStoredIdAndKeepsItsSuffix() {
        // The two keys from b are the pair the database methods take. Storing under them is what
        // lets DeviceIdManager find the id.
        String keyA = b.do__2(app).do__3();
        String keyB = b.do__2(app).if__2();
        DeviceDbHelper db = new DeviceDbHelper(app);
        // Only the id is stored; the last argument leaves the time suffix unset.
        db.saveDeviceId(keyA, keyB, "device-42", null);

        // getInstance reads the stored id and fills the empty suffix with 10 hex digits, written
        // back under the same keys.
        DeviceIdManager manager = DeviceIdManager.getInstance();
        assertEquals("device-42", manager.deviceId);
        assertTrue(manager.timeSuffix.matches("[0-9a-f]{10}"));
        assertEquals(manager.timeSuffix, db.queryTimeSuffix(keyA, keyB));
        assertEquals("device-42", db.queryDeviceId(keyA, keyB));
    }

    @Test
    public void encryptedTextComesBack() {
        TextEncryptor encryptor = new TextEncryptor();
        String secret = encryptor.encrypt("宝宝的名字");
        assertFalse(secret.contains("宝宝"));
        assertEquals("宝宝的名字", encryptor.decrypt(secret));
        // Bytes encrypted with TextEncryptor decrypt with the separate TextDecryptor.
        assertEquals("名字 abc", new TextDecryptor().decryptToString(encryptor.encryptBytes("名字 abc".getBytes())));
        // Input that is not ciphertext yields null instead of an exception.
        assertNull(new TextDecryptor().decryptToString("not encrypted"));
        assertTrue(TextEncryptor.generateRandomLetters().matches("[A-Z]{24}"));
    }

    @Test
    public void sharedPrefsValueComesBackFromTheFileCopy() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Cleared by reflection because the singleton may hold an earlier test's application.
        java.lang.reflect.Field instance = SharedPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // the process singleton may hold an earlier test's application
        SharedPrefs.getInstance(app).putStringAndCommit("phone", "13800000000");
        // Building SyncedPreferences copies the newer stored prefs to the file on external
        // storage.
        new SyncedPreferences(app, ".goodname", "goodname", false, false); // the next start copies the newer prefs to the file
        app.getSharedPreferences("goodname", 0).edit().clear().commit(); // the app's data wiped
        // With the app's prefs cleared, a new instance restores the value from the file copy.
        assertEquals("13800000000", new SyncedPreferences(app, ".goodname", "goodname", false, false).getString("phone"));

        // with secondary stamps, a value committed while the storage was unmounted stays once it is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The last flag turns on secondary stamps. The file is unmounted when the value is put.
        SyncedPreferences late = new SyncedPreferences(app, ".late", "late", false, true);
        late.putString("phone", "13900000000");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Committed after mounting, so the value put while unmounted is kept.
        late.commit();
        assertEquals("13900000000", late.getString("phone"));
    }

    @Test
    public void dialogsShowAndClose() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        final int[] clicked = new int[1];
        Dialog dialog = DialogFactory.createDialog(activity, "提示", "确定删除？", "取消", null, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                clicked[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle(); // the window is attached: BACK would cancel a plain dialog
        // Full BACK press, down then up, sent to the attached window.
        dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicked[0]);
        assertFalse(dialog.isShowing());

        LoadingDialogHost loading = new LoadingDialogHost(activity, "加载中···", false);
        loading.show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The message text is found by searching the dialog's views, since no id is used for it.
        assertEquals("加载中···", firstText(shown.getWindow().getDecorView()));
        loading.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());

        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), "loading");
        shadowOf(Looper.getMainLooper()).idle();
        // Shown through the fragment manager; the dialog exists only after the looper runs the
        // transaction.
        assertTrue(fragment.getDialog().isShowing());
    }

    /**
     * Depth-first search in child order that returns the first TextView's text, or null when the
     * tree has none.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
