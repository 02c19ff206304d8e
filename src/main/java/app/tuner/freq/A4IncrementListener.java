/*
 * Raises the tuner's A4 reference by 0.1 Hz on each click, mirroring A4DecrementListener with a
 * ceiling of 460. It reads the stored value and, if below the ceiling, applies it to
 * FrequencyTable, shows it, saves it and refreshes the landing screen. At the ceiling it disables
 * and dims the increment button instead. Both listeners share the same preference key and buttons,
 * and each re-enables the other's button.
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

public final class A4IncrementListener implements View.OnClickListener {
    public final FreqSoundLanding landing;
    public final ImageButton addButton;
    public final ImageButton subButton;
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
        // A null landing screen skips all of this and reaches the final throw null, which raises a
        // NullPointerException.
        if (freqSoundLanding != null) {
            Intrinsics.checkNotNullParameter(imageButton, "addHz");
            Intrinsics.checkNotNullParameter(imageButton2, "subHz");
            Intrinsics.checkNotNullParameter(textView, "refA4");
            Context context = freqSoundLanding.activeInstance;
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences settings = context.getSharedPreferences(SargamHolder.PREF_FILE, 0);
            Intrinsics.checkNotNullExpressionValue(settings, "context.getSharedPreferences(PREF_FILE, 0)");
            // For example, a stored 440.0 becomes 440.1; with nothing stored, the 440 default is
            // used.
            float f = settings.getFloat("tuner_a4_scale", 440.0f) + 0.1f;
            FrequencyTable frequencyTable = FrequencyTable.INSTANCE;
            // The step is taken only while the new value is below 460.
            if (((double) f) < 460.0d) {
                // This re-enables the decrement button, which A4DecrementListener disables once it
                // reaches its 420 floor.
                if (!imageButton2.isEnabled()) {
                    imageButton2.setEnabled(true);
                    imageButton2.setAlpha(1.0f);
                }
                FrequencyTable frequencyTable2 = FrequencyTable.INSTANCE;
                FrequencyTable.setTuning(f);
                String formatted = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1));
                Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
                // The display follows the same one-decimal format as the decrement listener, so
                // both show matching text.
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
                // apply() commits asynchronously, and the next click still reads the updated
                // in-memory value.
                editor.apply();
                // The debouncer and radio selection are refreshed only after the value has been
                // applied and saved.
                freqSoundLanding.scaleDebouncer.invoke(false);
                freqSoundLanding.clearRadioSelection();
                return;
            }
            // At the ceiling, the stored value and the display stay as they were, and the
            // increment button is disabled and dimmed to 0.25 alpha.
            imageButton.setEnabled(false);
            imageButton.setAlpha(0.25f);
            return;
        }
        throw null;
    }

    public A4IncrementListener(FreqSoundLanding landing, ImageButton addButton, ImageButton subButton, Ref.ObjectRef a4ValueRef) {
        this.landing = landing;
        this.addButton = addButton;
        this.subButton = subButton;
        this.a4ValueRef = a4ValueRef;
    }
}
