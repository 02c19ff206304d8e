package app.synolin.ui;

import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding;

import kotlin.jvm.functions.Function0;

/**
 * Holds the four references passed in; none is null-checked, and none changes after construction.
 */
public final class LandingTaskHolder extends c.f.b.b.a.e0.b {

    public final norraDexLanding landing;
    public final l.r.b.i_2 callback;
    public final Function0 firstAction;
    public final Function0 secondAction;

    public LandingTaskHolder(norraDexLanding landing, l.r.b.i_2 callback, Function0 firstAction, Function0 secondAction) {
        this.landing = landing;
        this.callback = callback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

}
