package app.synolin.ui;

import com.pelrevel.saatsurveer.activities.norradex.earTrainingSettingsFragment;

import kotlin.Unit;

/**
 * Passes an integer setting value on to the settings fragment.
 */
public final class SettingsIntHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final earTrainingSettingsFragment fragment;

    @Override
    public Object invoke(Object value) {
        // Input that is not a Number throws ClassCastException, and a fractional value is
        // truncated.
        int it = ((Number) value).intValue();
        earTrainingSettingsFragment.dispatchNotationSelected(fragment, it);
        return Unit.INSTANCE;
    }

    public SettingsIntHandler(earTrainingSettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
