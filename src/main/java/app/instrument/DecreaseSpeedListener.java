package app.instrument;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.generator.SargamHolder;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

/**
 * Lowers zoomLevel in steps of 0.25.
 */
public final class DecreaseSpeedListener implements View.OnClickListener {
    public final AllInstruments instruments;
    public final l.r.b.j_2 speedHolder;

    @Override
    public void onClick(View clicked) {
        String prefKey = null;
        // speedHolder keeps the candidate even when it is not applied.
        this.speedHolder.e = this.instruments.zoomLevel - 0.25f;
        // While a fragment exists and the range is not narrower than the candidate,
        // applyZoomAndSave is called instead.
        if (this.instruments.pianoKeysFragment != null && !this.instruments.isRangeNarrowerThan(this.speedHolder.e)) {
            this.instruments.applyZoomAndSave();
        } else if (this.speedHolder.e >= 1.0F) {
            this.instruments.removePianoKeysFragment();
            this.instruments.zoomLevel = this.speedHolder.e;
            this.instruments.rangeNeedsReset = true;

            // When this throws, the fragment is already removed and zoomLevel already changed.
            Context context = this.instruments.context;
            if (context == null) {
                l.r.b.g_2.a();
                throw null;
            }

            // prefKey is read after removePianoKeysFragment, so it comes from whatever the field
            // holds then. It stays null if there is none.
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

    public DecreaseSpeedListener(AllInstruments instruments, l.r.b.j_2 speedHolder) {
        this.instruments = instruments;
        this.speedHolder = speedHolder;
    }
}
