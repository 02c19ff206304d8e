/*
 * Lowers the tuner's A4 reference by 0.1 Hz on each click. It reads the stored value from
 * SharedPreferences, checks it against a floor of 420, then applies the new value to
 * FrequencyTable, shows it in the text view and saves it. Once the floor is reached, it greys out
 * and disables the decrement button instead. Every step runs on the landing screen's
 * activeInstance context, and the add button is re-enabled here so that the increment listener can
 * resume.
 */
package app.tuner.freq;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.generator.FrequencyTable;
import app.generator.SargamHolder;

import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class A4DecrementListener implements View.OnClickListener {
    public final FreqSoundLanding landing;
    public final ImageButton addButton;
    public final ImageButton subButton;
    /**
     * A Kotlin reference holder; the TextView is read from element at click time, so a view set
     * after this listener was built is still used.
     */
    public final Ref.ObjectRef a4ValueRef;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FreqSoundLanding freqSoundLanding = this.landing;
        ImageButton imageButton = this.addButton;
        Intrinsics.checkNotNullExpressionValue((Object) imageButton, "addHz");
        ImageButton imageButton2 = this.subButton;
        Intrinsics.checkNotNullExpressionValue((Object) imageButton2, "subHz");
        TextView textView = (TextView) a4ValueRef.element;
        Intrinsics.checkNotNullExpressionValue((Object) textView, "a4StdVal");
        // A null activeInstance throws before any preference is read or changed.
        Context context = freqSoundLanding.activeInstance;
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences settings = context.getSharedPreferences(SargamHolder.PREF_FILE, 0);
        Intrinsics.checkNotNullExpressionValue(settings, "context.getSharedPreferences(PREF_FILE, 0)");
        // For example, a stored 440.0 becomes 439.9; with nothing stored, the 440 default is used.
        float f = settings.getFloat("tuner_a4_scale", 440.0f) - 0.1f;
        FrequencyTable frequencyTable = FrequencyTable.INSTANCE;
        // The step is applied only while the new value stays above 420, and A4IncrementListener
        // writes only values below 460, so values saved by these two listeners stay between 420
        // and 460.
        if (((double) f) > 420.0d) {
            if (!imageButton.isEnabled()) {
                imageButton.setEnabled(true);
                imageButton.setAlpha(1.0f);
            }
            FrequencyTable frequencyTable2 = FrequencyTable.INSTANCE;
            FrequencyTable.setTuning(f);
            // Shown with one decimal place; String.format without a Locale uses the default
            // locale's decimal separator.
            String formatted = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1));
            Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
            textView.setText(formatted);
            Context context2 = freqSoundLanding.activeInstance;
            if (context2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullParameter(context2, "context");
            SharedPreferences settings2 = context2.getSharedPreferences(SargamHolder.PREF_FILE, 0);
            Intrinsics.checkNotNullExpressionValue(settings2, "context.getSharedPreferences(PREF_FILE, 0)");
            SharedPreferences.Editor editor = settings2.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "settings.edit()");
            editor.putFloat("tuner_a4_scale", f);
            // apply() writes asynchronously, but the in-memory preferences already hold the new
            // value, so the next click reads it.
            editor.apply();
            // The debouncer and the radio selection are updated only after the new value is
            // applied and saved.
            freqSoundLanding.scaleDebouncer.invoke(false);
            freqSoundLanding.clearRadioSelection();
        } else {
            // At the floor, the stored value, the tuning and the text all stay unchanged; only the
            // decrement button is disabled and dimmed to 0.25 alpha.
            imageButton2.setEnabled(false);
            imageButton2.setAlpha(0.25f);
        }
    }

    public A4DecrementListener(FreqSoundLanding landing, ImageButton addButton, ImageButton subButton, Ref.ObjectRef a4ValueRef) {
        this.landing = landing;
        this.addButton = addButton;
        this.subButton = subButton;
        this.a4ValueRef = a4ValueRef;
    }
}
