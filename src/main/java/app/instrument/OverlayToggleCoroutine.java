/*
 * A three-argument suspend lambda that flips AllInstruments.isWesternFixed, shows or hides the
 * image in overlayRef to match, saves the new value in SargamHolder.PREF_FILE under
 * westernFixedKey, then removes and re-adds the piano keys fragment. invoke copies itself with the
 * given scope, view and continuation and passes Unit to invokeSuspend. Both entry points therefore
 * run the same body without suspending.
 */
package app.instrument;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import app.generator.SargamHolder;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.pelrevel.saatsurveer.activities.playback.AllInstruments$customInitialize$13",
   f = "AllInstruments.kt",
   i = {},
   l = {},
   m = "invokeSuspend",
   n = {},
   s = {}
)
public final class OverlayToggleCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public CoroutineScope scope;
   public View view;
   public final AllInstruments instruments;
   // Shared ref whose element must be the overlay ImageView when the body runs; a null element
   // throws.
   public final Ref.ObjectRef overlayRef;

   public OverlayToggleCoroutine(AllInstruments instruments, Ref.ObjectRef overlayRef, Continuation completion) {
      super(3, completion);
      this.instruments = instruments;
      this.overlayRef = overlayRef;
   }

   @Override
   public final Object invoke(Object receiver, Object target, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope) receiver;
      View clickedView = (View) target;
      Continuation continuation = (Continuation) completion;
      Intrinsics.checkNotNullParameter(coroutineScope, "$this$create");
      Intrinsics.checkNotNullParameter(continuation, "continuation");
      // overlayRef is handed on, so every copy toggles the same image.
      OverlayToggleCoroutine coroutine = new OverlayToggleCoroutine(this.instruments, this.overlayRef, continuation);
      coroutine.scope = coroutineScope;
      coroutine.view = clickedView;
      return coroutine.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      // Flip the stored flag and show the overlay image only while it is off
      if (this.instruments.isWesternFixed ^= true) {
         ImageView overlay = (ImageView) this.overlayRef.element;
         Intrinsics.checkNotNullExpressionValue(overlay, "fixedOverlayImg");
         // The image is hidden but keeps its layout space.
         overlay.setVisibility(View.INVISIBLE);
      } else {
         ImageView overlay = (ImageView) this.overlayRef.element;
         Intrinsics.checkNotNullExpressionValue(overlay, "fixedOverlayImg");
         overlay.setVisibility(View.VISIBLE);
      }

      AllInstruments activity = this.instruments;
      Context context = activity.context;
      // A null activity context throws after the flag and image have already changed, so nothing
      // is saved.
      if (context == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      String westernFixedKey = activity.westernFixedKey;
      boolean westernFixed = activity.isWesternFixed;
      Intrinsics.checkNotNullParameter(context, "context");
      SharedPreferences settings = context.getSharedPreferences(SargamHolder.PREF_FILE, 0);
      Intrinsics.checkNotNullExpressionValue(settings, "context.getSharedPreferences(PREF_FILE, 0)");
      SharedPreferences.Editor editor = settings.edit();
      Intrinsics.checkNotNullExpressionValue(editor, "settings.edit()");
      // apply updates the in-memory preferences at once and writes them to disk in the background.
      editor.putBoolean(westernFixedKey, westernFixed);
      editor.apply();

      // Runs after the flag and preference are updated, so the fragment is added again only once
      // the new value is in place.
      this.instruments.removePianoKeysFragment();
      this.instruments.addPianoKeysFragment();
      return Unit.INSTANCE;
   }
}
