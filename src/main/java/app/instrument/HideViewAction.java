/*
 * No-argument action that hides the activity's pay blocker view by setting it to GONE, does
 * nothing when that view is unset, and returns Unit.
 */
package app.instrument;

import android.view.View;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideViewAction extends Lambda<Unit> implements Function0<Unit> {

    public final AllInstruments instruments;

    @Override
    public Unit invoke() {
        View blocker = instruments.payBlockerView;
        if (blocker != null) blocker.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

    public HideViewAction(AllInstruments instruments) {
        super(0);
        this.instruments = instruments;
    }
}
