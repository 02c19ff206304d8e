package app.home.dialogs;

import android.view.View;

import c.f.b.d.a.a.b;

import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity;

/**
 * Click handler that calls a() on the activity's appUpdateManager. While that field is null, the
 * click does nothing.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final HomeLandingPageActivity $activity;

    @Override
    public final void onClick(View view) {
        b appUpdateManager = this.$activity.appUpdateManager;
        if (appUpdateManager != null) {
            appUpdateManager.a();
        }
    }

    public ActionClickListener(HomeLandingPageActivity homeLandingPageActivity) {
        this.$activity = homeLandingPageActivity;
    }
}
