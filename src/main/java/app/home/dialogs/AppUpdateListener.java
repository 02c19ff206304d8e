package app.home.dialogs;

import c.f.b.d.a.a.a;
import c.f.b.d.a.a.u;
import c.f.b.d.a.h.b;

import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity;

import l.r.b.g_2;

public final class AppUpdateListener<ResultT> implements b {
    public final HomeLandingPageActivity $activity;

    @Override
    public void a(Object obj) {
        a appUpdateInfo = (a) obj;
        g_2.d(appUpdateInfo, "appUpdateInfo");
        u updateInfo = (u) appUpdateInfo;
        // The two checks are independent, so a single result can both show the snackbar and start
        // the update flow. The codes are compared exactly as given.
        if (updateInfo.d == 11) {
            HomeLandingPageActivity.showUpdateSnackbar(this.$activity);
        }
        if (updateInfo.c_4 == 3) {
            HomeLandingPageActivity.startUpdateFlow(this.$activity, appUpdateInfo);
        }
    }

    public AppUpdateListener(HomeLandingPageActivity homeLandingPageActivity) {
        this.$activity = homeLandingPageActivity;
    }
}
