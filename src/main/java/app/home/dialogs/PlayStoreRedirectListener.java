/*
 * When a dialog button bound to it is clicked, opens the app's store listing and records through
 * RatingPrompt that the rating is done and the prompt dismissed.
 */
package app.home.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class PlayStoreRedirectListener implements DialogInterface.OnClickListener {
   public final Context context;

   public PlayStoreRedirectListener(Context context) {
      this.context = context;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The callback's onLater runs before the redirect, if a callback is set.
      RatingPrompt.Callback rating = RatingPrompt.callback;
      if (rating != null) {
         rating.onLater();
      }

      String marketUrl = "market://details?id=" + this.context.getPackageName();
      if (!TextUtils.isEmpty(RatingPrompt.config.marketUrl)) {
         marketUrl = RatingPrompt.config.marketUrl;
      }

      try {
         Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketUrl));
         this.context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         Intent httpIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.context.getPackageName()));
         this.context.startActivity(httpIntent);
      }

      RatingPrompt.markRated(this.context);
      RatingPrompt.markDismissed(this.context);
   }
}
