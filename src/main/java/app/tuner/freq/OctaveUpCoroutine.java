package app.tuner.freq;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding;
import com.udit.android.flatradiogroup.FlatRadioGroup;

import e.a.e0;
import l.l_2;
import l.o.j.a.e_2;
import l.o.j.a.h_2;
import l.r.a.q_2;
import l.r.b.g_2;
import l.r.b.m_2;

/**
 * Handles one step of the octave-up control. The e field of octaveHolder is read as the TextView
 * showing the octave number.
 */
@e_2(c = "com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding$freqInit$7", f = "FreqSoundLanding.kt", l = {}, m = "invokeSuspend")
public final class OctaveUpCoroutine extends h_2 implements q_2 {

  public e0 scope;
  public View view;
  public final FreqSoundLanding landing;
  public final m_2 octaveHolder;

  public OctaveUpCoroutine(FreqSoundLanding landing, m_2 octaveHolder, l.o.d d) {
    super(3, d);
    this.landing = landing;
    this.octaveHolder = octaveHolder;
  }

    @Override
    public final Object a(Object scopeArg, Object viewArg, Object continuationArg) {
      e0 scope = (e0) scopeArg;
      View view = (View) viewArg;
      l.o.d continuation = (l.o.d) continuationArg;
      g_2.d(scope, "$this$create");
      g_2.d(continuation, "continuation");
      OctaveUpCoroutine octaveUpCoroutine = new OctaveUpCoroutine(landing, octaveHolder, continuation);
      octaveUpCoroutine.scope = scope;
      octaveUpCoroutine.view = view;
      return octaveUpCoroutine.d(l_2.a);
    }

    @Override
    public final Object d(Object result) {
      l.o.i.a suspended = l.o.i.a.COROUTINE_SUSPENDED;
      nj.h(result);
      // The step happens only while noteCount is below radioCount. At the bound, the up button is
      // dimmed in the else branch.
      if (landing.noteCount < landing.radioCount) {
        ImageButton imageButton = landing.incrOctaveButton;
        if (null == imageButton)
          g_2.a();
        imageButton.setEnabled(true);
        ImageButton imageButton2 = landing.decrOctaveButton;
        if (null == imageButton2)
          g_2.a();
        imageButton2.setAlpha(1.0F);
        // noteCount and octaveOffset always move together by one.
        landing.noteCount++;
        ImageButton imageButton3 = landing.decrOctaveButton;
        if (null == imageButton3)
          g_2.a();
        // Leaving the lower bound makes the down button usable again.
        if (!imageButton3.isEnabled()) {
          ImageButton imageButton4 = landing.decrOctaveButton;
          if (null == imageButton4)
            g_2.a();
          imageButton4.setEnabled(true);
          ImageButton imageButton5 = landing.decrOctaveButton;
          if (null == imageButton5)
            g_2.a();
          imageButton5.setAlpha(1.0F);
        }
        landing.octaveOffset++;
        TextView octNumberView = (TextView) octaveHolder.e;
        g_2.a((Object) octNumberView, "octNumberView");
        octNumberView.setText(String.valueOf(landing.noteCount));
        landing.hideDebouncer.b(false);
        FreqSoundLanding freqSoundLanding = landing;
        // For example, noteBase 36 with octaveOffset 2 gives selectedNote 60.
        freqSoundLanding.selectedNote = freqSoundLanding.noteBase + (12 * freqSoundLanding.octaveOffset);
        // the highest selectable note is one octave above the base, capped at 93
        int i = 93;
        // This works as min(selectedNote + 12, 93). For selectedNote 60 the limit is 72, and for
        // 85 it stays 93.
        if (landing.selectedNote + 12 < i)
          i = landing.selectedNote + 12;
        int[] referencedIds = landing.getForkRadio().getReferencedIds();
        g_2.a((Object) referencedIds, "forkRadio.referencedIds");
        int radioIndex = l.n.d.a(referencedIds, landing.selectedRadio);
        FreqSoundLanding freqSoundLanding2 = landing;
        // The previous radio is kept only if its note still fits. With selectedNote 85, limit 93
        // and radio index 9, 94 > 93, so the selection is cleared.
        if (freqSoundLanding2.selectedNote + radioIndex <= i) {
          FlatRadioGroup fl = freqSoundLanding2.getForkRadio();
          TextView currentFreqText = landing.hzText;
          if (null == currentFreqText)
            g_2.a();
          // Playback stops only when the radio is kept, before it is selected again.
          freqSoundLanding2.stopFrequency(fl, currentFreqText);
          landing.selectRadioButton(radioIndex);
        } else
          freqSoundLanding2.clearRadioSelection();
        ImageButton imageButton6 = landing.decrOctaveButton;
        if (null == imageButton6)
          g_2.a();
        // Both buttons are disabled and hidden (4 is View.INVISIBLE) until the delayed enabler
        // runs.
        imageButton6.setEnabled(false);
        ImageButton imageButton7 = landing.decrOctaveButton;
        if (null == imageButton7)
          g_2.a();
        imageButton7.setAlpha(0.0F);
        ImageButton imageButton8 = landing.decrOctaveButton;
        if (null == imageButton8)
          g_2.a();
        imageButton8.setVisibility(4);
        ImageButton imageButton9 = landing.incrOctaveButton;
        if (null == imageButton9)
          g_2.a();
        imageButton9.setEnabled(false);
        ImageButton imageButton10 = landing.incrOctaveButton;
        if (null == imageButton10)
          g_2.a();
        imageButton10.setAlpha(0.0F);
        ImageButton imageButton11 = landing.incrOctaveButton;
        if (null == imageButton11)
          g_2.a();
        imageButton11.setVisibility(4);
        // Handler() binds to the calling thread's looper. The enabler runs after 1450 ms.
        new Handler().postDelayed(new OctaveButtonsEnabler(landing), 1450L);
      } else {
        // At the upper bound the up button is disabled and dimmed to 0.25, not hidden.
        ImageButton imageButton12 = landing.incrOctaveButton;
        if (null == imageButton12)
          g_2.a();
        imageButton12.setEnabled(false);
        ImageButton imageButton13 = landing.incrOctaveButton;
        if (null == imageButton13)
          g_2.a();
        imageButton13.setAlpha(0.25F);
      }
      return l_2.a;
    }
 }
