/*
 * No-argument lambda that hides the landing activity's payBlockerVw with GONE, the reverse of
 * ShowBlockerCoroutine. If the view field is still null, nothing happens. It returns Unit, so it
 * serves as a plain () -> Unit.
 */
package app.home.dialogs;

import android.view.View;

import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideViewLambda extends Lambda<Unit> implements Function0<Unit> {
    public final HomeLandingPageActivity $activity;

    @Override
    public Unit invoke() {
        View view = this.$activity.payBlockerVw;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    public HideViewLambda(HomeLandingPageActivity homeLandingPageActivity) {
        super(0);
        this.$activity = homeLandingPageActivity;
    }
}
