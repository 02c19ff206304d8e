package app.instrument;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.generator.SargamHolder;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

/**
 * Raises zoomLevel in steps of 0.25, up to 2.5. For example, 2.25 becomes 2.5, but 2.75 is
 * rejected.
 */
public final class IncreaseSpeedListener implements View.OnClickListener {
    public final AllInstruments instruments;
    public final l.r.b.j_2 speedHolder;

    @Override
    public void onClick(View clicked) {
        String prefKey = null;
        // speedHolder keeps the candidate even when it is rejected.
        this.speedHolder.e = this.instruments.zoomLevel + 0.25f;
        // Nothing else changes unless isRangeNarrowerThan accepts the candidate.
        if (this.speedHolder.e <= 2.5F && this.instruments.isRangeNarrowerThan(this.speedHolder.e)) {
            this.instruments.removePianoKeysFragment();
            this.instruments.zoomLevel = this.speedHolder.e;
            this.instruments.rangeNeedsReset = true;
            // When this throws, the fragment is already removed and zoomLevel already changed.
            Context context = this.instruments.context;
            if (context == null) {
                l.r.b.g_2.a();
                throw null;
            }

            // prefKey is read after removePianoKeysFragment. It stays null if the field is empty.
            if (instruments.pianoKeysFragment != null) {
                prefKey = instruments.pianoKeysFragment.prefKey;
            }

            float zoom = this.instruments.zoomLevel;
            l.r.b.g_2.d(context, "context");
            SharedPreferences settings = context.getSharedPreferences(SargamHolder.PREF_FILE, 0);
            l.r.b.g_2.a(settings, "context.getSharedPreferences(PREF_FILE, 0)");
            SharedPreferences.Editor editor = settings.edit();
            l.r.b.g_2.a(editor, "settings.edit()");
            editor.putFloat(prefKey, zoom);
            editor.apply();
            this.instruments.addPianoKeysFragment();
        }

    }

    public IncreaseSpeedListener(AllInstruments instruments, l.r.b.j_2 speedHolder) {
        this.instruments = instruments;
        this.speedHolder = speedHolder;
    }
}
