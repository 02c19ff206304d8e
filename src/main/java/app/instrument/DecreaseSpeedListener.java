/*
 * Handles a tap that shrinks the piano keys by one 0.25 step of keysScale, with 1.0 as the floor,
 * then rebuilds the keys at the new scale and stores it in preferences. The candidate goes into
 * the shared speedHolder before any check, so it is updated even when the step is refused. An
 * accepted step removes the keys fragment, sets keysScale and recomputeBounds, saves the scale,
 * and only then adds the fragment back.
 */
package app.instrument;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.generator.SargamHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

public final class DecreaseSpeedListener implements View.OnClickListener {
    public final AllInstruments instruments;
    public final Ref.FloatRef speedHolder;

    @Override
    public void onClick(View clicked) {
        String prefKey = null;
        // Example: keysScale 1.25 gives 1.0, which passes the floor; 1.0 gives 0.75, which is
        // refused below and leaves keysScale unchanged.
        this.speedHolder.element = this.instruments.keysScale - 0.25f;
        // If the keys cannot fit the window at the smaller scale, the current scale is reapplied
        // instead and nothing is saved.
        if (this.instruments.pianoKeysFragment != null && !this.instruments.fitsWindow(this.speedHolder.element)) {
            this.instruments.applyKeysScale();
        } else if (this.speedHolder.element >= 1.0F) {
            this.instruments.removePianoKeysFragment();
            this.instruments.keysScale = this.speedHolder.element;
            this.instruments.recomputeBounds = true;

            Context context = this.instruments.context;
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            if (instruments.pianoKeysFragment != null) {
                prefKey = instruments.pianoKeysFragment.scalePrefKey;
            }

            float zoom = this.instruments.keysScale;
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences settings = context.getSharedPreferences(SargamHolder.PREF_FILE, 0);
            Intrinsics.checkNotNullExpressionValue(settings, "context.getSharedPreferences(PREF_FILE, 0)");
            SharedPreferences.Editor editor = settings.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "settings.edit()");
            editor.putFloat(prefKey, zoom);
            editor.apply();
            this.instruments.addPianoKeysFragment();
        }

    }

    public DecreaseSpeedListener(AllInstruments instruments, Ref.FloatRef speedHolder) {
        this.instruments = instruments;
        this.speedHolder = speedHolder;
    }
}
