package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantavan.goodname.utils.NetworkStateHelper;

/**
 * Refreshes the network snapshot that requests check on every connectivity change.
 */
public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStateHelper.getInstance(context.getApplicationContext()).refresh();
    }
}
