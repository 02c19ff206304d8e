/*
 * Takes a radio view id, stores it as the landing's selectedRadio, stops the frequency on the fork
 * radio group and hz text, then checks the matching radio button.
 */
package app.tuner.freq;

import android.widget.RadioButton;
import android.widget.TextView;

import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding;
import com.udit.android.flatradiogroup.FlatRadioGroup;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class ForkRadioListener implements c.l.a.a.a {

  public final FreqSoundLanding landing;

  public ForkRadioListener(FreqSoundLanding landing) {
    this.landing = landing;
  }

    @Override
    public void b(int i) {
      landing.selectedRadio = i;
      FlatRadioGroup currentFlatRadioGroup = landing.getForkRadio();
      TextView currentFreqText = landing.hzText;
      if (null == currentFreqText)
        Intrinsics.throwNpe();
      landing.stopFrequency(currentFlatRadioGroup, currentFreqText);
      ArrayList<RadioButton> radioButtons = landing.radioBtnsOfPg;
      int[] referencedIds = landing.getForkRadio().getReferencedIds();
      Intrinsics.checkNotNullExpressionValue((Object) referencedIds, "forkRadio.referencedIds");
      // The position of id i among the group's referenced ids picks the button, so radioBtnsOfPg
      // must follow the same order. An id that is not in the array gives index -1, and get then
      // throws IndexOutOfBoundsException.
      RadioButton radioButton = radioButtons.get(ArraysKt.indexOf(referencedIds, i));
      Intrinsics.checkNotNullExpressionValue((Object) radioButton, "radioBtnsOfPg[forkRadio.…s.indexOf(activeRadioID)]");
      radioButton.setChecked(true);
    }
 }
