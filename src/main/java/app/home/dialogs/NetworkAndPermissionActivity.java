/*
 * Base activity that watches connectivity while it is started. onStart registers a listener that,
 * when a connection is available, posts CloseFragmentRunnable to dismiss the no-network dialog. It
 * also creates a fresh dialog instance and starts a Timer running NetworkCheckTask, which onStop
 * cancels. The timerStarted flag ties the two together: onStop clears it so the next onStart
 * builds a new Timer, since a cancelled java.util.Timer cannot schedule tasks again.
 */
package app.home.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import com.zain.android.internetconnectivitylibrary.ConnectionUtil;

import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public class NetworkAndPermissionActivity extends AppCompatActivity {
    public AppCompatActivity activityRef;
    public ConnectionUtil connectionUtil;
    public NoInternetDialogFragment noNetworkFragment;
    /**
     * Poll period for the timer: with an initial delay of 0, checks run at 0, 4750 and 9500 ms,
     * and so on.
     */
    public final long pollIntervalMs = 4750;
    public Timer timer;
    public boolean timerStarted;
    public boolean pendingCheck;
    public boolean hasNetwork;

    public static final void closeNetworkFragment(NetworkAndPermissionActivity networkAndPermissionActivity) {
        networkAndPermissionActivity.runOnUiThread(new CloseFragmentRunnable(networkAndPermissionActivity));
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println((Object) "===> onStart of NetworkAndPermissionActivity ");
        try {
            this.connectionUtil = new ConnectionUtil(this);
            ConnectionUtil connectionUtil = this.connectionUtil;
            if (connectionUtil != null) {
                // Only a true result acts here; a lost connection is not handled by this listener.
                connectionUtil.onInternetStateListener(new ConnectionUtil.ConnectionStateListener() {
                    @Override
                    public final void onAvailable(boolean z) {
                        if (z) {
                            NetworkAndPermissionActivity.closeNetworkFragment(NetworkAndPermissionActivity.this);
                        }
                    }
                });
                this.noNetworkFragment = new NoInternetDialogFragment();
                this.activityRef = this;
                if (this != null) {
                    // This guard keeps a single running Timer even when onStart runs
                    // again.
                    if (!this.timerStarted) {
                        this.timer = new Timer();
                        // The holder starts false and is passed to the single task instance, so
                        // its value carries over between timer runs.
                        Ref.BooleanRef stateRef = new Ref.BooleanRef();
                        stateRef.element = false;
                        Timer timer2 = this.timer;
                        if (timer2 != null) {
                            timer2.scheduleAtFixedRate(new NetworkCheckTask(this, stateRef), 0, this.pollIntervalMs);
                        }
                        this.timerStarted = true;
                    }
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("connectionUtil");
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timerStarted = false;
        super.onStop();
    }
}
