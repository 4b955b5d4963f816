/*
 * Builds alert dialogs with up to two buttons whose platform roles depend on the API level. From
 * Honeycomb on, the right-hand text becomes the positive button and the left-hand text the
 * negative one. On older versions the left text is set as positive and the right as negative.
 * createDialog also shows the dialog and blocks dismissal by touching outside it, while
 * createBuilder only returns the configured builder.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

public final class DialogFactory {
    /**
     * Evaluated once, when the class loads; SDK_INT does not change while the process runs.
     */
    private static boolean isHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    public static Dialog createDialog(Context context, String title, String message, String leftButtonText, DialogInterface.OnClickListener negativeListener, String rightButtonText, DialogInterface.OnClickListener positiveListener) {
        Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A button with null or empty text is not added, so passing "" for one side gives a
        // single-button dialog.
        if (isHoneycomb) {
            if (!TextUtils.isEmpty(rightButtonText)) {
                builder.setPositiveButton(rightButtonText, positiveListener);
            }
            if (!TextUtils.isEmpty(leftButtonText)) {
                builder.setNegativeButton(leftButtonText, negativeListener);
            }
        } else {
            if (!TextUtils.isEmpty(leftButtonText)) {
                builder.setPositiveButton(leftButtonText, negativeListener);
            }
            if (!TextUtils.isEmpty(rightButtonText)) {
                builder.setNegativeButton(rightButtonText, positiveListener);
            }
        }
        builder.setTitle(title);
        builder.setMessage(message);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogKeyListener());
        // show() can throw, for example when the context is an activity that is finishing; the
        // error is ignored and the dialog is still returned, unshown.
        try {
            dialog.show();
        } catch (Throwable th) {
        }
        return dialog;
    }

    private static AlertDialog.Builder createBuilder(Context context, String leftButtonText, DialogInterface.OnClickListener leftListener, String rightButtonText, DialogInterface.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (isHoneycomb) {
            // Unlike createDialog, a button is also skipped when its listener is null.
            if (!(TextUtils.isEmpty(rightButtonText) || rightListener == null)) {
                builder.setPositiveButton(rightButtonText, rightListener);
            }
            if (!(TextUtils.isEmpty(leftButtonText) || leftListener == null)) {
                builder.setNegativeButton(leftButtonText, leftListener);
            }
        } else {
            if (!(TextUtils.isEmpty(leftButtonText) || leftListener == null)) {
                builder.setPositiveButton(leftButtonText, leftListener);
            }
            if (!(TextUtils.isEmpty(rightButtonText) || rightListener == null)) {
                builder.setNegativeButton(rightButtonText, rightListener);
            }
        }
        return builder;
    }
}
