/*
 * Polls connectivity on a java.util.Timer and posts ShowNoNetworkViewTask to the UI thread to
 * reveal the home screen's no-network frame. A frame is shown when a tick finds no connection and
 * the stored result of the previous tick, which starts false, also says none. startTimer schedules
 * the polling task, which reads verified and connectionUtil and stores each result in connected
 * for the next tick. closeFragment, reached from NetworkConnectionListener when a connection
 * returns, dismisses popup, runs onClose once and cancels the timer. connectionUtil and
 * parentActivity must be set before the first tick, since the task throws when either is null.
 */
package app.home.dialogs;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity;
import com.zain.android.internetconnectivitylibrary.ConnectionUtil;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Checks connectivity on a timer and shows the no-network view of the home screen when it is lost.
 */
public class NetworkBlockFragment extends Fragment {
    public Context context;
    public ConnectionUtil connectionUtil;
    /**
     * Run by closeFragment and then set to null, so a second close does not call it again.
     */
    public Function0<Unit> onClose;
    /**
     * Created by startTimer only while timerStarted is false, and cancelled by onStop or
     * closeFragment.
     */
    public Timer timer;
    public NoInternetDialogFragment popup;
    public HomeLandingPageActivity parentActivity;
    /**
     * Set by startTimer and never cleared here, so after onStop cancels the timer a later
     * startTimer call schedules nothing.
     */
    public boolean timerStarted = false;
    /**
     * Previous tick's result; because it starts false, a first tick that finds no network shows
     * the view at once.
     */
    public boolean connected = false;
    /**
     * Milliseconds between ticks. With the previous-tick rule a lost connection shows the view one
     * period later: connected at 0 ms, lost at 2875 ms, shown at 5750 ms.
     */
    public final long checkPeriod = 2875L;
    /**
     * When true every tick counts as connected and connectionUtil is not consulted.
     */
    public boolean verified = false;

    public final void startTimer() {
        System.out.println("===> startTimer of NetworkBlockForVerify ");
        if (!this.timerStarted) {
            this.timer = new Timer();
            // Holds the latest tick's result; each run overwrites it before reading it.
            final Ref.BooleanRef connectedRef = new Ref.BooleanRef();
            connectedRef.element = false;
            Timer currentTimer = this.timer;
            if (currentTimer != null) {
                // First run after 0 ms, then every checkPeriod ms on the Timer's background
                // thread, which is why the view change is posted to the UI thread.
                currentTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        boolean isConnected;
                        if (NetworkBlockFragment.this.verified) {
                            isConnected = true;
                        } else {
                            ConnectionUtil util = NetworkBlockFragment.this.connectionUtil;
                            if (util != null) {
                                // Only network types 0 and 1 count as connected; any other value
                                // counts as disconnected.
                                switch(util.getActiveNetworkType()) {
                                    case 0:
                                    case 1:
                                        isConnected = true;
                                        break;
                                    default:
                                        isConnected = false;
                                }
                            }
                            else {
                                // A null connectionUtil throws out of run, and an uncaught
                                // exception in a TimerTask ends the Timer's thread, so no later
                                // tick runs.
                                String str = "connectionUtil";
                                Intrinsics.throwUninitializedPropertyAccessException(str);
                                throw null;
                            }
                        }
                        connectedRef.element = isConnected;
                        boolean connected = connectedRef.element;
                        // Shows on a disconnected tick whose predecessor was also disconnected,
                        // and posts again on every further disconnected tick.
                        if (!connected && !NetworkBlockFragment.this.connected) {
                            StringBuilder popupBuilder = new StringBuilder();
                            StringBuilder builder = popupBuilder.append("noNetPopup ");
                            Object currentPopup = NetworkBlockFragment.this.popup;
                            String popupLine = builder.append(currentPopup).toString();
                            System.out.println(popupLine);
                            StringBuilder managerBuilder = new StringBuilder();
                            builder = managerBuilder.append("parentActivity!!.supportFragmentManager ");
                            FragmentActivity activity = NetworkBlockFragment.this.parentActivity;
                            String managerLine;
                            if (activity != null) {
                                builder = builder.append((Object)activity.getSupportFragmentManager());
                                managerLine = builder.toString();
                                System.out.println(managerLine);
                                NetworkBlockFragment fragment = NetworkBlockFragment.this;
                                System.out.println("===> launchNNFragment of NetworkBlockForVerify ");

                                // requireActivity throws when the fragment is not attached; that
                                // and any posting failure are caught and printed so the timer
                                // keeps running.
                                try {
                                    FragmentActivity hostActivity = fragment.requireActivity();
                                    hostActivity.runOnUiThread(new ShowNoNetworkViewTask(fragment));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A null parentActivity throws out of run and stops the Timer the
                                // same way a null connectionUtil does.
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }

                        // Stored after the show decision so the next tick compares against this
                        // one.
                        NetworkBlockFragment.this.connected = connectedRef.element;
                        NetworkBlockFragment.this.timerStarted = true;
                    }
                }, 0L, this.checkPeriod);
            }

            // Marks scheduling done so a repeated call does not start a second timer.
            this.timerStarted = true;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only checks the argument; nothing is written into outState.
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onStop() {
        // Stops polling when the fragment stops; cancelling an already cancelled Timer has no
        // further effect.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes itself only while still added; commitAllowingStateLoss keeps the commit from
        // throwing after the host has saved its state.
        if( isAdded() ) {
            FragmentActivity activity = this.parentActivity;
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove((Fragment) this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Static so a listener can close a given instance; each field is null-checked and any
     * exception is printed rather than thrown.
     */
    public static final void closeFragment(NetworkBlockFragment networkBlockFragment) {
        System.out.println("===> closeNNFragment of NetworkBlockForVerify ");

        try {
            DialogFragment dialog = networkBlockFragment.popup;
            if (dialog != null) {
                dialog.setCancelable(true);
            }

            dialog = networkBlockFragment.popup;
            if (dialog != null) {
                dialog.dismiss();
            }

            // onClose runs before the timer is cancelled and is cleared right after, so repeated
            // connectivity callbacks invoke it only once.
            Function0 closeCallback = networkBlockFragment.onClose;
            if (closeCallback != null) {
                closeCallback.invoke();
            }

            networkBlockFragment.onClose = (Function0)null;
            String message = "===> cancel the timer: " + networkBlockFragment.timer;
            System.out.println(message);
            // Cancelling here as well as in onStop stops ticks as soon as the connection is back,
            // without waiting for the fragment to stop.
            Timer timer = networkBlockFragment.timer;
            if (timer != null) {
                timer.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
