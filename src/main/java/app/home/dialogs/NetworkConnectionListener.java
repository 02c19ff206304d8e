/*
 * Closes the given NetworkBlockFragment through closeFragment when the connectivity library
 * reports a connection; a report of no connection is ignored.
 */
package app.home.dialogs;

import com.zain.android.internetconnectivitylibrary.ConnectionUtil;

public final class NetworkConnectionListener implements ConnectionUtil.ConnectionStateListener {
   public final NetworkBlockFragment fragment;

   public NetworkConnectionListener(NetworkBlockFragment fragment)
   {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void onAvailable(boolean connected) {
      // Only true closes; false leaves the block as it is.
      if (connected) {
         NetworkBlockFragment.closeFragment(this.fragment);
      }
   }
}
