package app.home.dialogs;

import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity;

import l.r.b.h_2;

/**
 * One-argument function. It converts the received Number to int with intValue, which drops any
 * fraction, and passes it to onNotationSelected.
 */
public final class PageIndexLambda extends h_2 implements l.r.a.l_2 {
    public final HomeLandingPageActivity $activity;

    @Override
    public Object b(Object obj) {
        HomeLandingPageActivity.onNotationSelected(this.$activity, ((Number) obj).intValue());
        return l.l_2.a;
    }

    public PageIndexLambda(HomeLandingPageActivity homeLandingPageActivity) {
        super(1);
        this.$activity = homeLandingPageActivity;
    }
}
