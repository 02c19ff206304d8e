/*
 * Cancels the dialog when key code 4 arrives and reports that key as handled; any other key
 * returns false so default handling runs.
 */
package app.home.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {
   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      boolean handled = false;
      if( keyCode == 4 ) {
         dialog.cancel();
         handled = true;
      }

      return handled;
   }
}
