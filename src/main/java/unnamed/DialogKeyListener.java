package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps BACK and SEARCH from closing the dialog, so (with setCanceledOnTouchOutside(false)) it
 * closes only through its buttons.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
