/*
 * Wraps a dialog click listener so that the dialog is dismissed first. The wrapped listener then
 * gets the same dialog and button index.
 */
package app.billing;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
  /**
   * Must be non-null; onClick calls it without a check.
   */
  public final DialogInterface.OnClickListener listener;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.listener.onClick(dialog, which);
  }

  public ConfirmClickListener(DialogInterface.OnClickListener listener) {
    this.listener = listener;
  }
}
