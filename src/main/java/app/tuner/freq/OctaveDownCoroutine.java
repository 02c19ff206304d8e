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
 * Handles one step of the octave-down control. The e field of octaveHolder is read as the TextView
 * showing the octave number.
 */
@e_2(c = "com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding$freqInit$6", f = "FreqSoundLanding.kt", l = {}, m = "invokeSuspend")
public final class OctaveDownCoroutine extends h_2 implements q_2 {

  public e0 scope;
  public View view;
  public final FreqSoundLanding landing;
  public final m_2 octaveHolder;

  public OctaveDownCoroutine(FreqSoundLanding landing, m_2 octaveHolder, l.o.d d) {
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
      OctaveDownCoroutine octaveDownCoroutine = new OctaveDownCoroutine(landing, octaveHolder, continuation);
      octaveDownCoroutine.scope = scope;
      octaveDownCoroutine.view = view;
      return octaveDownCoroutine.d(l_2.a);
    }

    @Override
    public final Object d(Object result) {
      l.o.i.a suspended = l.o.i.a.COROUTINE_SUSPENDED;
      nj.h(result);
      // The step happens only while noteCount is above rowCount. For example, noteCount 3 and
      // rowCount 2 steps down to 2, and the next press takes the else branch.
      if (landing.noteCount > landing.rowCount) {
        ImageButton imageButton = landing.decrOctaveButton;
        if (null == imageButton)
          g_2.a();
        imageButton.setEnabled(true);
        ImageButton imageButton2 = landing.decrOctaveButton;
        if (null == imageButton2)
          g_2.a();
        imageButton2.setAlpha(1.0F);
        // noteCount and octaveOffset always move together by one.
        landing.noteCount--;
        ImageButton imageButton3 = landing.incrOctaveButton;
        if (null == imageButton3)
          g_2.a();
        // Leaving the upper bound makes the up button usable again.
        if (!imageButton3.isEnabled()) {
          ImageButton imageButton4 = landing.incrOctaveButton;
          if (null == imageButton4)
            g_2.a();
          imageButton4.setEnabled(true);
          ImageButton imageButton5 = landing.incrOctaveButton;
          if (null == imageButton5)
            g_2.a();
          imageButton5.setAlpha(1.0F);
        }
        landing.octaveOffset--;
        TextView octNumberView = (TextView) octaveHolder.e;
        g_2.a((Object) octNumberView, "octNumberView");
        // The label shows noteCount, not octaveOffset.
        octNumberView.setText(String.valueOf(landing.noteCount));
        landing.hideDebouncer.b(false);
        FreqSoundLanding freqSoundLanding = landing;
        FlatRadioGroup currentFlatRadioGroup = freqSoundLanding.getForkRadio();
        TextView currentFreqText = landing.hzText;
        if (null == currentFreqText)
          g_2.a();
        // Playback stops before the previously chosen radio is selected again.
        freqSoundLanding.stopFrequency(currentFlatRadioGroup, currentFreqText);
        FreqSoundLanding freqSoundLanding2 = landing;
        int[] referencedIds = freqSoundLanding2.getForkRadio().getReferencedIds();
        g_2.a((Object) referencedIds, "forkRadio.referencedIds");
        freqSoundLanding2.selectRadioButton(l.n.d.a(referencedIds, landing.selectedRadio));
        ImageButton imageButton6 = landing.decrOctaveButton;
        if (null == imageButton6)
          g_2.a();
        // Both buttons are disabled and hidden until the delayed enabler runs, which overrides the
        // re-enabling above.
        imageButton6.setEnabled(false);
        ImageButton imageButton7 = landing.decrOctaveButton;
        if (null == imageButton7)
          g_2.a();
        imageButton7.setAlpha(0.0F);
        ImageButton imageButton8 = landing.decrOctaveButton;
        if (null == imageButton8)
          g_2.a();
        // 4 is View.INVISIBLE, so the buttons keep their layout space while hidden.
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
        // Handler() binds to the calling thread's looper and fails on a thread without one. The
        // enabler runs after 1450 ms.
        new Handler().postDelayed(new OctaveButtonsEnabler(landing), 1450L);
      } else {
        // At the lower bound the down button is disabled and dimmed to 0.25, not hidden.
        ImageButton imageButton12 = landing.decrOctaveButton;
        if (null == imageButton12)
          g_2.a();
        imageButton12.setEnabled(false);
        ImageButton imageButton13 = landing.decrOctaveButton;
        if (null == imageButton13)
          g_2.a();
        imageButton13.setAlpha(0.25F);
      }
      return l_2.a;
    }
 }
