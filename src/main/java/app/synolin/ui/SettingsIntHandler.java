/*
 * Unboxes the received integer and passes it to the settings fragment's onNotationSelected, then
 * returns Unit.
 */
package app.synolin.ui;

import com.pelrevel.saatsurveer.activities.norradex.earTrainingSettingsFragment;

import kotlin.Unit;

public final class SettingsIntHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Integer, Unit> {
    public final earTrainingSettingsFragment fragment;

    @Override
    public Unit invoke(Integer value) {
        // A null position throws NullPointerException.
        int it = value.intValue();
        fragment.onNotationSelected(it);
        return Unit.INSTANCE;
    }

    public SettingsIntHandler(earTrainingSettingsFragment fragment) {
        // Arity 1 matches Function1.
        super(1);
        this.fragment = fragment;
    }
}
