package app.home.dialogs;

import android.view.View;

import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity;

import l.r.b.h_2;

/**
 * No-argument function that hides payBlockerVw with GONE, so the view also takes no layout space.
 * It does nothing while the view is null.
 */
public final class HideViewLambda extends h_2 implements l.r.a.a {
    public final HomeLandingPageActivity $activity;

    @Override
    public Object b() {
        View view = this.$activity.payBlockerVw;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return l.l_2.a;
    }

    public HideViewLambda(HomeLandingPageActivity homeLandingPageActivity) {
        super(0);
        this.$activity = homeLandingPageActivity;
    }
}
