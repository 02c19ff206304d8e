/*
 * Ignores both attach and detach events. Each method only checks that the view is non-null and
 * throws if it is null.
 */
package app.recordings;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpChildStateListener implements ChildStateListener {
    @Override
    public void onChildAttached(int index, View itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "param1View");
    }

    @Override
    public void onChildDetached(int index, View itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "param1View");
    }
}
