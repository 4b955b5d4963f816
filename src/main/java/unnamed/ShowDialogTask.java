/*
 * Runnable that creates the owner's loading dialog on first use, then shows it unless it is
 * already showing.
 */
package unnamed;

final class ShowDialogTask implements Runnable {
    final LoadingDialogHost owner;

    ShowDialogTask(LoadingDialogHost loadingDialogHost) {
        this.owner = loadingDialogHost;
    }

    @Override
    public final void run() {
        // Message and cancelable are read only here, so changing them after the first run does not
        // affect the reused dialog.
        if (this.owner.dialog == null) {
            this.owner.dialog = this.owner.new LoadingDialog(this.owner.message);
            this.owner.dialog.setCancelable(this.owner.cancelable);
        }
        try {
            if (!this.owner.dialog.isShowing()) {
                this.owner.dialog.show();
            }
        } catch (Exception e) {
        }
    }
}
