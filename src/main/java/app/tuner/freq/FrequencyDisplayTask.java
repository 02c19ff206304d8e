package app.tuner.freq;

import android.widget.RadioButton;
import android.widget.TextView;

import app.generator.NotationHelper;
import app.model.TuningSystem;

import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link java.lang.Runnable} that updates the label and frequency texts of a fork radio button.
 */
public final class FrequencyDisplayTask implements Runnable {

  // The activity holding the note tables
  public final FreqSoundLanding freqSoundLanding;
  /**
   * This is the inclusive highest note number the button may show. It is compared with
   * selectedNote plus freqOffset.
   */
  public final int upperlimit;
  // The offset from user selected note base
  public final int freqOffset;
  // The active radio button
  public final RadioButton radioBtn;
  // The view which displays the note label
  public final TextView displayFreqText;
  // The view which displays the frequency and western note
  public final TextView displayNoteText;

  public FrequencyDisplayTask(FreqSoundLanding freqSoundLanding, int upperlimit, int freqOffset,
                              RadioButton radioBtn, TextView displayFreqText, TextView displayNoteText) {
    this.freqSoundLanding = freqSoundLanding;
    this.upperlimit = upperlimit;
    this.freqOffset = freqOffset;
    this.radioBtn = radioBtn;
    this.displayFreqText = displayFreqText;
    this.displayNoteText = displayNoteText;
  }

  /**
   * Update UI state
   */
  @Override
  public final void run() {
    String offsetName;
    // The sum is checked, but the tables are indexed by freqOffset alone. For example, with
    // selectedNote 40, offset 5 and limit 52, 45 ≤ 52, so labels[5] is shown.
    if (freqSoundLanding.selectedNote + freqOffset <= upperlimit) {
      radioBtn.setTextIsSelectable(true);
      displayFreqText.setText(String.valueOf(freqSoundLanding.labels[freqOffset]));
      FreqSoundLanding activeInstance = freqSoundLanding.activeInstance;
      if (null == activeInstance)
        Intrinsics.throwNpe();
      NotationHelper.INSTANCE.setNotationFont(activeInstance, displayFreqText);
      // The Western note suffix is added only for a non-Western notation. Otherwise it is empty.
      offsetName = NotationHelper.INSTANCE.isNotWesternSystem() ? " | Western Note: " + freqSoundLanding.noteNames[freqOffset] : "";
      // String.format uses the default locale, so 440.0 shows as "440.00" but the decimal
      // separator can differ.
      displayNoteText.setText(String.format("%.2f", freqSoundLanding.frequencies[freqOffset]) + offsetName);
    } else {
      FreqSoundLanding activeInstance = freqSoundLanding.activeInstance;
      if (null == activeInstance)
        Intrinsics.throwNpe();
      // The out-of-range text always uses the Western font, whatever notation is active.
      NotationHelper.INSTANCE.setNotationFont(activeInstance, displayFreqText, TuningSystem.WESTERN_SYSTEM_1.code);
      displayFreqText.setText("Beyond Range");
      displayNoteText.setText("");
      radioBtn.setTextIsSelectable(false);
    }
    radioBtn.setFocusableInTouchMode(false);
    // A fork beyond the range can't be picked.
    radioBtn.setEnabled(freqSoundLanding.selectedNote + freqOffset <= upperlimit);
  }
}
