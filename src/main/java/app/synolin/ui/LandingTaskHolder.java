/*
 * Abstract base for rewarded-ad callbacks that stores the landing screen, a shared boolean cell
 * and two no-argument actions for subclasses to use. It adds no behaviour of its own.
 */
package app.synolin.ui;

import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding;

import kotlin.jvm.functions.Function0;

public abstract class LandingTaskHolder extends com.google.android.gms.ads.rewarded.RewardedAdCallback {

    public final norraDexLanding landing;
    /**
     * The BooleanRef cell is shared with the creator, so a flag set on either side is seen by
     * both.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef callback;
    public final Function0 firstAction;
    public final Function0 secondAction;

    public LandingTaskHolder(norraDexLanding landing, kotlin.jvm.internal.Ref.BooleanRef callback, Function0 firstAction, Function0 secondAction) {
        this.landing = landing;
        this.callback = callback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

}
