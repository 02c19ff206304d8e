package app.home.dialogs;

import com.zain.android.internetconnectivitylibrary.ConnectionUtil;

/**
 * Closes the block fragment when the callback reports connected. A false report is ignored.
 */
public final class NetworkConnectionListener implements ConnectionUtil.b {
   public final NetworkBlockFragment fragment;

   public NetworkConnectionListener(NetworkBlockFragment fragment)
   {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void a(boolean connected) {
      if (connected) {
         NetworkBlockFragment.closeFragment(this.fragment);
      }
   }
}
