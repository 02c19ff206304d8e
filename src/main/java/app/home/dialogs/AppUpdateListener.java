/*
 * Reacts to a successful update-info query by prompting for or starting an update on the landing
 * activity. onSuccess compares the install status and the update availability against fixed codes.
 * The two checks are independent, so one result can both show the snackbar and start an immediate
 * update.
 */
package app.home.dialogs;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final HomeLandingPageActivity $activity;

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        Intrinsics.checkNotNullParameter(appUpdateInfo, "appUpdateInfo");
        AppUpdateInfo updateInfo = appUpdateInfo;
        if (updateInfo.installStatus() == 11) {
            this.$activity.showUpdateSnackbar();
        }
        if (updateInfo.updateAvailability() == 3) {
            this.$activity.startImmediateUpdate(appUpdateInfo);
        }
    }

    public AppUpdateListener(HomeLandingPageActivity homeLandingPageActivity) {
        this.$activity = homeLandingPageActivity;
    }
}
