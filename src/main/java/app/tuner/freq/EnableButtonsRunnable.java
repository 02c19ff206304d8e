/*
 * Works on the two octave ImageButton fields of a FreqSoundLanding, each read fresh from the
 * landing screen at run time. If a field is null at any read, a NullPointerException stops the
 * run, and the steps after it are skipped.
 */
package app.tuner.freq;

import android.view.View;
import android.widget.ImageButton;

import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Restores both octave buttons to enabled, fully opaque and visible.
 */
public final class EnableButtonsRunnable implements Runnable {
    public final FreqSoundLanding landing;

    @Override // java.lang.Runnable
    public final void run() {
        // The decrement button is fully set up before the increment button. If incrOctaveButton is
        // null, decrOctaveButton is already enabled and visible when the exception is thrown.
        ImageButton imageButton = this.landing.decrOctaveButton;
        if (imageButton != null) {
            imageButton.setEnabled(true);
            ImageButton imageButton2 = this.landing.decrOctaveButton;
            if (imageButton2 != null) {
                imageButton2.setAlpha(1.0f);
                ImageButton imageButton3 = this.landing.decrOctaveButton;
                if (imageButton3 != null) {
                    imageButton3.setVisibility(View.VISIBLE);
                    // This field is read again before each of its three calls, so it reflects any
                    // change made to the landing screen between those steps.
                    ImageButton imageButton4 = this.landing.incrOctaveButton;
                    if (imageButton4 != null) {
                        imageButton4.setEnabled(true);
                        ImageButton imageButton5 = this.landing.incrOctaveButton;
                        if (imageButton5 != null) {
                            imageButton5.setAlpha(1.0f);
                            ImageButton imageButton6 = this.landing.incrOctaveButton;
                            if (imageButton6 != null) {
                                imageButton6.setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public EnableButtonsRunnable(FreqSoundLanding landing) {
        this.landing = landing;
    }
}
