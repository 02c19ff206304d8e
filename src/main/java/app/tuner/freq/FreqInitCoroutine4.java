/*
 * A three-argument Kotlin suspend lambda holding a FreqSoundLanding. Each invoke creates a new
 * instance with the given scope, view and continuation and executes it immediately. The body
 * passes the landing and false to the companion's showTutorialFor and yields Unit.
 */
package app.tuner.freq;

import android.view.View;

import kotlin.ResultKt;

import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding$freqInit$4", f = "FreqSoundLanding.kt", l = {}, m = "invokeSuspend")
public final class FreqInitCoroutine4 extends SuspendLambda implements Function3<Object, Object, Object, Object> {

  public CoroutineScope scope;
  public View view;
  public final FreqSoundLanding landing;

  public FreqInitCoroutine4(FreqSoundLanding landing, Continuation d) {
    super(3, d);
    this.landing = landing;
  }

    // The receiver only serves to make copies; the scope and view fields are set on the copy. A
    // null scope or continuation throws first, while a null view is simply stored.
    @Override
    public final Object invoke(Object scopeArg, Object viewArg, Object continuationArg) {
      CoroutineScope scope = (CoroutineScope) scopeArg;
      View view = (View) viewArg;
      Continuation continuation = (Continuation) continuationArg;
      Intrinsics.checkNotNullParameter(scope, "$this$create");
      Intrinsics.checkNotNullParameter(continuation, "continuation");
      FreqInitCoroutine4 freqInitCoroutine4 = new FreqInitCoroutine4(landing, continuation);
      freqInitCoroutine4.scope = scope;
      freqInitCoroutine4.view = view;
      return freqInitCoroutine4.invokeSuspend(Unit.INSTANCE);
    }

    // No suspension happens, so the result is Unit in the same call. throwOnFailure would rethrow
    // only a failure result, never the Unit that invoke passes in.
    @Override
    public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      FreqSoundLanding.Companion.showTutorialFor(landing, false);
      return Unit.INSTANCE;
    }
 }
