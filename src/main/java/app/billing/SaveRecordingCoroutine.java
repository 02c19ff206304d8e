package app.billing;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity;

import e.a.e0;

import java.io.File;

@l.o.j.a.e_2(
   c = "com.pelrevel.saatsurveer.activities.plotter.PlotterActivity$saveRecInStorage$1",
   f = "PlotterActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SaveRecordingCoroutine extends l.o.j.a.h_2 implements l.r.a.p_2 {
  // Runs once per invocation of b().
  public e0 scope;
  public final PlotterActivity activity;
  public final File sourceFile;
  public final File targetFile;

  // Saves synchronously, without suspending, on whatever thread runs the coroutine.
  @Override
  public final Object d(Object result) {
    l.o.i.a suspended = l.o.i.a.COROUTINE_SUSPENDED;
    nj.h(result);
    PlotterActivity.saveRecording(this.activity, this.sourceFile, this.targetFile);
    return l.l_2.a;
  }

  @Override
  public final l.o.d<l.l_2> a(Object value, l.o.d<?> completion) {
    l.r.b.g_2.d(completion, "completion");
    // The source and target files are copied into every new instance, so each run saves the same
    // pair of files.
    SaveRecordingCoroutine coroutine = new SaveRecordingCoroutine(this.activity, this.sourceFile, this.targetFile, completion);
    coroutine.scope = (e0) value;
    return (l.o.d<l.l_2>) (l.o.d) coroutine;
  }

  @Override
  public final Object b(Object value, Object completion) {
    return ((SaveRecordingCoroutine) (l.o.d) this.a(value, (l.o.d) completion)).d(l.l_2.a);
  }

  public SaveRecordingCoroutine(PlotterActivity activity, File sourceFile, File targetFile, l.o.d completion) {
    super(2, completion);
    this.activity = activity;
    this.sourceFile = sourceFile;
    this.targetFile = targetFile;
  }
}
