/*
 * Runnable that dismisses the owner's loading dialog if one exists, ignoring any exception; the
 * dialog object stays on the owner for reuse.
 */
package unnamed;

final class DismissDialogTask implements Runnable {
    final LoadingDialogHost owner;

    DismissDialogTask(LoadingDialogHost loadingDialogHost) {
        this.owner = loadingDialogHost;
    }

    @Override
    public final void run() {
        if (this.owner.dialog != null) {
            try {
                this.owner.dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
