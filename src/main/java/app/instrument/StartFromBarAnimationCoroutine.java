/*
 * A three-argument suspend lambda that toggles MIDI playback in AllInstruments. While
 * isMidiPlaying is true it nudges the start-from bar with a short bounce animation and pauses
 * playback; otherwise it starts playback. invoke copies itself with the given scope, view and
 * continuation and calls invokeSuspend with Unit, so the body runs at once and never suspends.
 */
package app.instrument;

import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.flags.ViewIds;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.pelrevel.saatsurveer.activities.playback.AllInstruments$customInitialize$10",
   f = "AllInstruments.kt",
   i = {},
   l = {},
   m = "invokeSuspend",
   n = {},
   s = {}
)
public final class StartFromBarAnimationCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public CoroutineScope scope;
   public View view;
   public final AllInstruments instruments;

   public StartFromBarAnimationCoroutine(AllInstruments instruments, Continuation completion) {
      super(3, completion);
      this.instruments = instruments;
   }

   @Override
   public final Object invoke(Object receiver, Object target, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope) receiver;
      View clickedView = (View) target;
      Continuation continuation = (Continuation) completion;
      Intrinsics.checkNotNullParameter(coroutineScope, "$this$create");
      Intrinsics.checkNotNullParameter(continuation, "continuation");
      StartFromBarAnimationCoroutine coroutine = new StartFromBarAnimationCoroutine(this.instruments, continuation);
      coroutine.scope = coroutineScope;
      coroutine.view = clickedView;
      return coroutine.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      // isMidiPlaying is read before either action, so the animation only goes with a pause.
      if( this.instruments.isMidiPlaying) {
         // Looked up through findCachedView; a null result throws before any animation or pause.
         ConstraintLayout bar = (ConstraintLayout)this.instruments.findCachedView(ViewIds.open_close_startfrom_bar);
         Intrinsics.checkNotNullExpressionValue(bar, "open_close_startfrom_bar");
         // Clearing first restarts the nudge if an earlier one is still running.
         bar.clearAnimation();
         // Slides 25 pixels right from the bar's place with no vertical move; it starts 200 ms
         // after startAnimation and lasts 290 ms, ending about 490 ms after the call.
         TranslateAnimation animation = new TranslateAnimation(0.0F, 25.0F, 0.0F, 0.0F);
         animation.setStartOffset(200L);
         animation.setDuration(290L);
         animation.setRepeatMode(1);
         animation.setInterpolator(new BounceInterpolator());
         // No fill-after is set, so the bar returns to its place when the animation ends.
         bar.startAnimation(animation);
      }

      // The flag is read again here; unless the animation code changed it, this takes the same
      // branch as the check above.
      if( this.instruments.isMidiPlaying) {
         this.instruments.pauseMidiPlaying();
      } else {
         this.instruments.startPlayback();
      }

      return Unit.INSTANCE;
   }
}
