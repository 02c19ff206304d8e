/*
 * One-argument lambda that passes a page index to the activity's updateNotation. The argument must
 * be a Number: intValue truncates, so 2.7 becomes 2, and any other type throws ClassCastException.
 */
package app.home.dialogs;

import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PageIndexLambda extends Lambda implements Function1 {
    public final HomeLandingPageActivity $activity;

    @Override
    public Object invoke(Object obj) {
        this.$activity.updateNotation(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    public PageIndexLambda(HomeLandingPageActivity homeLandingPageActivity) {
        super(1);
        this.$activity = homeLandingPageActivity;
    }
}
