/*
 * A TimerTask that checks connectivity for NetworkAndPermissionActivity and, on the UI thread,
 * shows the activity's noNetworkFragment dialog when the connection is missing. Each run stores
 * its result in $connectedRef and in the activity's hasNetwork, and the next run compares against
 * hasNetwork, so the dialog is posted only when this run and the stored value both say no
 * connection. pendingCheck on the activity makes runs count as connected and also blocks the
 * dialog.
 */
package app.home.dialogs;

import androidx.fragment.app.DialogFragment;

import com.zain.android.internetconnectivitylibrary.ConnectionUtil;

import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class NetworkCheckTask extends TimerTask {
    public final NetworkAndPermissionActivity $activity;
    public final Ref.BooleanRef $connectedRef;

    public NetworkCheckTask(NetworkAndPermissionActivity networkAndPermissionActivity, Ref.BooleanRef booleanRef) {
        this.$activity = networkAndPermissionActivity;
        this.$connectedRef = booleanRef;
    }

    @Override
    public void run() {
        boolean connected;
        Ref.BooleanRef booleanRef = this.$connectedRef;
        NetworkAndPermissionActivity networkAndPermissionActivity = this.$activity;
        // While pendingCheck is set the check is skipped and the run counts as connected.
        if (networkAndPermissionActivity.pendingCheck) {
            connected = true;
        } else {
            ConnectionUtil connectionUtil = networkAndPermissionActivity.connectionUtil;
            if (connectionUtil != null) {
                // Types 0 and 1 count as connected, anything else as not.
                switch (connectionUtil.getActiveNetworkType()) {
                    case 0:
                    case 1:
                        connected = true;
                        break;
                    default:
                        connected = false;
                        break;
                }
            } else {
                // A null connectionUtil throws out of run, which ends the Timer thread that runs
                // this task.
                String str = "connectionUtil";
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
        }
        booleanRef.element = connected;
        // For example, hasNetwork true and now disconnected posts nothing and stores false; the
        // next disconnected run then posts the dialog.
        if (!this.$connectedRef.element && !this.$activity.hasNetwork) {
            this.$activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    NetworkAndPermissionActivity activity = NetworkCheckTask.this.$activity;
                    System.out.println(">>>> launchNNFragment of NetworkAndPermissionActivity ");
                    try {
                        // Checked again on the UI thread because pendingCheck may have changed
                        // since the background check.
                        if (activity.pendingCheck || activity.noNetworkFragment == null) {
                            return;
                        }
                        DialogFragment dialog = activity.noNetworkFragment;
                        if (dialog == null) {
                            Intrinsics.throwNpe();
                        }
                        // Shown only when neither added nor visible, so repeated disconnected runs
                        // do not show a second copy under the NoNet tag.
                        if (!dialog.isAdded()) {
                            dialog = activity.noNetworkFragment;
                            if (dialog == null) {
                                Intrinsics.throwNpe();
                            }
                            if (!dialog.isVisible()) {
                                dialog = activity.noNetworkFragment;
                                if (dialog == null) {
                                    Intrinsics.throwNpe();
                                }
                                dialog.show(activity.getSupportFragmentManager(), "NoNet");
                                dialog = activity.noNetworkFragment;
                                if (dialog == null) {
                                    Intrinsics.throwNpe();
                                }
                                // Made non-cancelable after show, so outside touches and the back
                                // key cannot dismiss it.
                                dialog.setCancelable(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Updated on every run whether or not a dialog was posted.
        this.$activity.hasNetwork = this.$connectedRef.element;
        this.$activity.timerStarted = true;
    }
}
