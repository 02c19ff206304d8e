/*
 * Handles one step down in octave on the landing screen. When noteCount is above rowCount, it
 * lowers noteCount and octaveOffset by one and shows the new count in the TextView held by
 * octaveHolder. It then stops the frequency, reselects the stored radio, hides both octave buttons
 * and posts EnableButtonsRunnable to run 1450 ms later. At the lower limit it only disables and
 * dims the down button. invoke builds a fresh instance per call and runs the body synchronously,
 * because nothing in it suspends.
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

@DebugMetadata(c = "com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding$freqInit$6", f = "FreqSoundLanding.kt", l = {}, m = "invokeSuspend")
public final class OctaveDownCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {

  public CoroutineScope scope;
  public View view;
  public final FreqSoundLanding landing;
  // Shared holder whose element is cast to the TextView that shows the octave number. It must hold
  // a non-null view before the body reaches it, or checkNotNullExpressionValue throws.
  public final Ref.ObjectRef octaveHolder;

  public OctaveDownCoroutine(FreqSoundLanding landing, Ref.ObjectRef octaveHolder, Continuation d) {
    super(3, d);
    this.landing = landing;
    this.octaveHolder = octaveHolder;
  }

    // Makes a new instance that shares this one's landing and octaveHolder, so octave changes made
    // by any copy land on the same objects. A null scope or continuation throws before any state
    // changes.
    @Override
    public final Object invoke(Object scopeArg, Object viewArg, Object continuationArg) {
      CoroutineScope scope = (CoroutineScope) scopeArg;
      View view = (View) viewArg;
      Continuation continuation = (Continuation) continuationArg;
      Intrinsics.checkNotNullParameter(scope, "$this$create");
      Intrinsics.checkNotNullParameter(continuation, "continuation");
      OctaveDownCoroutine octaveDownCoroutine = new OctaveDownCoroutine(landing, octaveHolder, continuation);
      octaveDownCoroutine.scope = scope;
      octaveDownCoroutine.view = view;
      return octaveDownCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Lower bound check: with rowCount 1, noteCount 3 steps to 2, while noteCount 1 goes to the
      // else branch. The down button is first made enabled and opaque, and is then disabled and
      // hidden again further down.
      if (landing.noteCount > landing.rowCount) {
        ImageButton imageButton = landing.decrOctaveButton;
        if (null == imageButton)
          Intrinsics.throwNpe();
        imageButton.setEnabled(true);
        ImageButton imageButton2 = landing.decrOctaveButton;
        if (null == imageButton2)
          Intrinsics.throwNpe();
        imageButton2.setAlpha(1.0F);
        landing.noteCount--;
        ImageButton imageButton3 = landing.incrOctaveButton;
        if (null == imageButton3)
          Intrinsics.throwNpe();
        // After a step down, the up button is re-enabled and made opaque if it had been disabled,
        // for example after an earlier press at the upper limit.
        if (!imageButton3.isEnabled()) {
          ImageButton imageButton4 = landing.incrOctaveButton;
          if (null == imageButton4)
            Intrinsics.throwNpe();
          imageButton4.setEnabled(true);
          ImageButton imageButton5 = landing.incrOctaveButton;
          if (null == imageButton5)
            Intrinsics.throwNpe();
          imageButton5.setAlpha(1.0F);
        }
        landing.octaveOffset--;
        TextView octNumberView = (TextView) octaveHolder.element;
        Intrinsics.checkNotNullExpressionValue((Object) octNumberView, "octNumberView");
        // The label shows noteCount, not octaveOffset; here both move by one together.
        octNumberView.setText(String.valueOf(landing.noteCount));
        landing.hideDebouncer.invoke(false);
        FreqSoundLanding freqSoundLanding = landing;
        FlatRadioGroup currentFlatRadioGroup = freqSoundLanding.getForkRadio();
        TextView currentFreqText = landing.hzText;
        if (null == currentFreqText)
          Intrinsics.throwNpe();
        freqSoundLanding.stopFrequency(currentFlatRadioGroup, currentFreqText);
        FreqSoundLanding freqSoundLanding2 = landing;
        // selectedRadio is a view id, and selectRadioButton receives its index among the group's
        // referenced ids. An id that is not in the array yields -1.
        int[] referencedIds = freqSoundLanding2.getForkRadio().getReferencedIds();
        Intrinsics.checkNotNullExpressionValue((Object) referencedIds, "forkRadio.referencedIds");
        freqSoundLanding2.selectRadioButton(ArraysKt.indexOf(referencedIds, landing.selectedRadio));
        ImageButton imageButton6 = landing.decrOctaveButton;
        if (null == imageButton6)
          Intrinsics.throwNpe();
        imageButton6.setEnabled(false);
        ImageButton imageButton7 = landing.decrOctaveButton;
        if (null == imageButton7)
          Intrinsics.throwNpe();
        imageButton7.setAlpha(0.0F);
        ImageButton imageButton8 = landing.decrOctaveButton;
        if (null == imageButton8)
          Intrinsics.throwNpe();
        // INVISIBLE keeps the buttons' layout space while they are hidden.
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
        // new Handler() binds to the calling thread's Looper, so this body must run on a thread
        // that has one. The runnable gets the landing and runs after 1450 ms.
        new Handler().postDelayed(new EnableButtonsRunnable(landing), 1450L);
      } else {
        // At the bottom limit no counters change; the down button stays visible but is disabled
        // and drawn at quarter opacity.
        ImageButton imageButton12 = landing.decrOctaveButton;
        if (null == imageButton12)
          Intrinsics.throwNpe();
        imageButton12.setEnabled(false);
        ImageButton imageButton13 = landing.decrOctaveButton;
        if (null == imageButton13)
          Intrinsics.throwNpe();
        imageButton13.setAlpha(0.25F);
      }
      return Unit.INSTANCE;
    }
 }
