/*
 * Keeps an activity, a message and a cancel flag for a loading dialog, and for each show or
 * dismiss request hands this host, wrapped in a task, to the activity. LoadingDialog builds its
 * window in code, with no title bar.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantavan.goodname.utils.DensityUtil;

/**
 * 加载对话框: show and dismiss may be called from any thread; the work is posted to the
 * activity's UI thread (ShowDialogTask / DismissDialogTask).
 */
public class LoadingDialogHost {
    private final Activity activity;
    LoadingDialog dialog;
    String message;
    boolean cancelable;

    public LoadingDialogHost(Activity activity, String message, boolean cancelable) {
        this.activity = activity;
        this.message = message;
        this.cancelable = cancelable;
    }

    public void show() {
        // runOnUiThread runs the task at once when called on the UI thread and queues it
        // otherwise, so calls made from one thread keep their order.
        activity.runOnUiThread(new ShowDialogTask(this));
    }

    public void dismiss() {
        activity.runOnUiThread(new DismissDialogTask(this));
    }

    /**
     * A spinner with the message beside it.
     */
    class LoadingDialog extends Dialog {
        LoadingDialog(String message) {
            super(activity);
            // This must come before setContentView, because Android rejects window features
            // requested after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            int padding = DensityUtil.dpToPx(16);
            LinearLayout layout = new LinearLayout(activity);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(activity));
            TextView text = new TextView(activity);
            text.setPadding(padding, 0, 0, 0);
            text.setText(message);
            layout.addView(text);
            setContentView(layout);
        }
    }
}
