package app.home.dialogs;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;

import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity;

/**
 * Click handler that calls completeUpdate() on the activity's appUpdateManager. While that field is null, the
 * click does nothing.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final HomeLandingPageActivity $activity;

    @Override
    public final void onClick(View view) {
        AppUpdateManager appUpdateManager = this.$activity.appUpdateManager;
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }

    public ActionClickListener(HomeLandingPageActivity homeLandingPageActivity) {
        this.$activity = homeLandingPageActivity;
    }
}
