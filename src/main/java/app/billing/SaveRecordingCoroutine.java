/*
 * Coroutine body that runs PlotterActivity.saveRecording with an activity, a source file and a
 * target file captured at construction. create copies those three values into a new instance bound
 * to the given scope, and invoke creates and runs that instance in one call. There is no
 * suspension point, so the save runs to completion on whichever dispatcher started the coroutine.
 */
package app.billing;

import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

import java.io.File;

@DebugMetadata(
   c = "com.pelrevel.saatsurveer.activities.plotter.PlotterActivity$saveRecInStorage$1",
   f = "PlotterActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SaveRecordingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  // Runs once per invocation of invoke().
  public CoroutineScope scope;
  // The activity and both files are fixed at construction and shared by every instance that create
  // makes from this one.
  public final PlotterActivity activity;
  public final File sourceFile;
  public final File targetFile;

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed resume result is rethrown before the save begins, so this code touches no file in
    // that case.
    ResultKt.throwOnFailure(result);
    // An exception thrown by saveRecording propagates out of invokeSuspend to the coroutine's
    // completion.
    PlotterActivity.saveRecording(this.activity, this.sourceFile, this.targetFile);
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    Intrinsics.checkNotNullParameter(completion, "completion");
    SaveRecordingCoroutine coroutine = new SaveRecordingCoroutine(this.activity, this.sourceFile, this.targetFile, completion);
    coroutine.scope = (CoroutineScope) value;
    return (Continuation<Unit>) (Continuation) coroutine;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    // The result is Unit; the caller gets no success flag from the save.
    return ((SaveRecordingCoroutine) (Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  public SaveRecordingCoroutine(PlotterActivity activity, File sourceFile, File targetFile, Continuation completion) {
    // Arity 2: receiver scope plus continuation.
    super(2, completion);
    this.activity = activity;
    this.sourceFile = sourceFile;
    this.targetFile = targetFile;
  }
}
