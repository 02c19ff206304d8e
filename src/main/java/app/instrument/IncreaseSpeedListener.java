/*
 * Handles a tap that enlarges the piano keys by one 0.25 step of keysScale, capped at 2.5 and
 * allowed only if the keys still fit the window. The candidate is written to the shared
 * speedHolder first, even when refused. An accepted step removes the keys fragment, updates
 * keysScale and recomputeBounds, saves the scale, then re-adds the fragment.
 */
package app.instrument;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.generator.SargamHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

public final class IncreaseSpeedListener implements View.OnClickListener {
    public final AllInstruments instruments;
    public final Ref.FloatRef speedHolder;

    @Override
    public void onClick(View clicked) {
        String prefKey = null;
        this.speedHolder.element = this.instruments.keysScale + 0.25f;
        // Example: 2.25 becomes 2.5 and passes the cap; 2.5 would become 2.75 and is refused,
        // leaving keysScale unchanged. Unlike the decrease path, a refusal does nothing else.
        if (this.speedHolder.element <= 2.5F && this.instruments.fitsWindow(this.speedHolder.element)) {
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
            // apply() writes to disk in the background.
            editor.apply();
            this.instruments.addPianoKeysFragment();
        }

    }

    public IncreaseSpeedListener(AllInstruments instruments, Ref.FloatRef speedHolder) {
        this.instruments = instruments;
        this.speedHolder = speedHolder;
    }
}
