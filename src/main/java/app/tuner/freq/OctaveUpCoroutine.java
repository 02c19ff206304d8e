/*
 * Handles one step up in octave on the landing screen. When noteCount is below radioCount, it
 * raises noteCount and octaveOffset, shows the count in the TextView held by octaveHolder and
 * recomputes selectedNote from noteBase. The stored radio is reselected only if its note stays
 * within the upper limit; otherwise the selection is cleared. Both octave buttons are then hidden
 * and EnableButtonsRunnable is posted for 1450 ms later. At the limit only the up button is
 * disabled and dimmed. The body has no suspension point and runs inside invoke.
 */
package app.tuner.freq;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import kotlin.ResultKt;
import kotlin.collections.ArraysKt;

import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding;
import com.udit.android.flatradiogroup.FlatRadioGroup;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding$freqInit$7", f = "FreqSoundLanding.kt", l = {}, m = "invokeSuspend")
public final class OctaveUpCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {

  public CoroutineScope scope;
  public View view;
  public final FreqSoundLanding landing;
  // Holder whose element is cast to the octave number TextView and shared with every instance
  // invoke creates. It must be non-null when the body reads it, or the not-null check throws.
  public final Ref.ObjectRef octaveHolder;

  public OctaveUpCoroutine(FreqSoundLanding landing, Ref.ObjectRef octaveHolder, Continuation d) {
    super(3, d);
    this.landing = landing;
    this.octaveHolder = octaveHolder;
  }

    // Each call creates a copy sharing landing and octaveHolder; a null scope or continuation
    // throws before anything is changed.
    @Override
    public final Object invoke(Object scopeArg, Object viewArg, Object continuationArg) {
      CoroutineScope scope = (CoroutineScope) scopeArg;
      View view = (View) viewArg;
      Continuation continuation = (Continuation) continuationArg;
      Intrinsics.checkNotNullParameter(scope, "$this$create");
      Intrinsics.checkNotNullParameter(continuation, "continuation");
      OctaveUpCoroutine octaveUpCoroutine = new OctaveUpCoroutine(landing, octaveHolder, continuation);
      octaveUpCoroutine.scope = scope;
      octaveUpCoroutine.view = view;
      return octaveUpCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Upper bound check: with radioCount 5, noteCount 4 steps to 5, and the next press falls to
      // the else branch.
      if (landing.noteCount < landing.radioCount) {
        ImageButton imageButton = landing.incrOctaveButton;
        if (null == imageButton)
          Intrinsics.throwNpe();
        imageButton.setEnabled(true);
        ImageButton imageButton2 = landing.decrOctaveButton;
        if (null == imageButton2)
          Intrinsics.throwNpe();
        imageButton2.setAlpha(1.0F);
        landing.noteCount++;
        ImageButton imageButton3 = landing.decrOctaveButton;
        if (null == imageButton3)
          Intrinsics.throwNpe();
        // Stepping up re-enables and restores the opacity of the down button if it had been
        // disabled at the lower limit.
        if (!imageButton3.isEnabled()) {
          ImageButton imageButton4 = landing.decrOctaveButton;
          if (null == imageButton4)
            Intrinsics.throwNpe();
          imageButton4.setEnabled(true);
          ImageButton imageButton5 = landing.decrOctaveButton;
          if (null == imageButton5)
            Intrinsics.throwNpe();
          imageButton5.setAlpha(1.0F);
        }
        landing.octaveOffset++;
        TextView octNumberView = (TextView) octaveHolder.element;
        Intrinsics.checkNotNullExpressionValue((Object) octNumberView, "octNumberView");
        octNumberView.setText(String.valueOf(landing.noteCount));
        landing.hideDebouncer.invoke(false);
        FreqSoundLanding freqSoundLanding = landing;
        // Twelve notes per octave step: noteBase 45 with octaveOffset 1 gives selectedNote 57.
        // This must run before the limit below is computed from it.
        freqSoundLanding.selectedNote = freqSoundLanding.noteBase + (12 * freqSoundLanding.octaveOffset);
        // the highest selectable note is one octave above the base, capped at 93
        int i = 93;
        // Worked values: selectedNote 57 gives a limit of 69; selectedNote 85 gives 93, because 97
        // is not below 93.
        if (landing.selectedNote + 12 < i)
          i = landing.selectedNote + 12;
        int[] referencedIds = landing.getForkRadio().getReferencedIds();
        Intrinsics.checkNotNullExpressionValue((Object) referencedIds, "forkRadio.referencedIds");
        int radioIndex = ArraysKt.indexOf(referencedIds, landing.selectedRadio);
        FreqSoundLanding freqSoundLanding2 = landing;
        // The radio index is added as a note offset, so with selectedNote 85 and index 10 the sum
        // of 95 exceeds 93 and clearRadioSelection runs instead of a reselect.
        if (freqSoundLanding2.selectedNote + radioIndex <= i) {
          FlatRadioGroup fl = freqSoundLanding2.getForkRadio();
          TextView currentFreqText = landing.hzText;
          if (null == currentFreqText)
            Intrinsics.throwNpe();
          freqSoundLanding2.stopFrequency(fl, currentFreqText);
          landing.selectRadioButton(radioIndex);
        } else
          freqSoundLanding2.clearRadioSelection();
        ImageButton imageButton6 = landing.decrOctaveButton;
        if (null == imageButton6)
          Intrinsics.throwNpe();
        // Both buttons are disabled and hidden (INVISIBLE) until the delayed enabler
        // runs.
        imageButton6.setEnabled(false);
        ImageButton imageButton7 = landing.decrOctaveButton;
        if (null == imageButton7)
          Intrinsics.throwNpe();
        imageButton7.setAlpha(0.0F);
        ImageButton imageButton8 = landing.decrOctaveButton;
        if (null == imageButton8)
          Intrinsics.throwNpe();
        imageButton8.setVisibility(View.INVISIBLE);
        ImageButton imageButton9 = landing.incrOctaveButton;
        if (null == imageButton9)
          Intrinsics.throwNpe();
        imageButton9.setEnabled(false);
        ImageButton imageButton10 = landing.incrOctaveButton;
        if (null == imageButton10)
          Intrinsics.throwNpe();
        imageButton10.setAlpha(0.0F);
        ImageButton imageButton11 = landing.incrOctaveButton;
        if (null == imageButton11)
          Intrinsics.throwNpe();
        imageButton11.setVisibility(View.INVISIBLE);
        // The no-argument Handler uses the current thread's Looper, so this code needs a thread
        // with one. The landing is handed to the runnable, which runs after 1450 ms.
        new Handler().postDelayed(new EnableButtonsRunnable(landing), 1450L);
      } else {
        // At the top limit counters and selection stay as they are; the up button remains visible
        // but is disabled and drawn at quarter opacity.
        ImageButton imageButton12 = landing.incrOctaveButton;
        if (null == imageButton12)
          Intrinsics.throwNpe();
        imageButton12.setEnabled(false);
        ImageButton imageButton13 = landing.incrOctaveButton;
        if (null == imageButton13)
          Intrinsics.throwNpe();
        imageButton13.setAlpha(0.25F);
      }
      return Unit.INSTANCE;
    }
 }
