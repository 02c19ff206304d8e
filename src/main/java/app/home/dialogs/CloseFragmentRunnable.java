/*
 * Dismisses the activity's no-network dialog and is posted to the UI thread by
 * NetworkAndPermissionActivity when a connection becomes available. run reads the
 * noNetworkFragment field afresh, so it closes whichever instance the latest onStart created.
 */
package app.home.dialogs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class CloseFragmentRunnable implements Runnable {
    public final NetworkAndPermissionActivity this$0;

    @Override
    public final void run() {
        System.out.println((Object) "===> closeNNFragment of NetworkAndPermissionActivity ");
        try {
            if (this.this$0.noNetworkFragment != null) {
                Fragment fragment = this.this$0.noNetworkFragment;
                if (fragment != null) {
                    // Skips dismiss while the dialog isn't attached, such as when it was never
                    // shown, so a close with no dialog up does nothing.
                    if (fragment.isAdded()) {
                        DialogFragment dialogFragment = this.this$0.noNetworkFragment;
                        if (dialogFragment != null) {
                            dialogFragment.dismiss();
                        }
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CloseFragmentRunnable(NetworkAndPermissionActivity networkAndPermissionActivity) {
        this.this$0 = networkAndPermissionActivity;
    }
}
