/*
 * Fragment base class that is itself a coroutine scope. Its context is a Job created in onCreate
 * combined with the main dispatcher. onDestroy cancels that job, which cancels every coroutine
 * launched in this scope. Subclasses hook view teardown by overriding onViewCleanup, which
 * onDestroyView calls after the framework's own teardown.
 */
package app.plotter.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public abstract class BaseCoroutineFragment extends Fragment implements CoroutineScope {
  public Job job;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The Job exists only from onCreate on; launching earlier makes getCoroutineContext throw the
    // uninitialised-property exception.
    this.job = JobKt.Job(null);
  }

  @Override
  public CoroutineContext getCoroutineContext() {
    Job currentJob = this.job;
    if (this.job == null) {
      Intrinsics.throwUninitializedPropertyAccessException("job");
      throw null;
    }

    // Each call builds a fresh context from the same job, so every launch shares one parent for
    // cancellation.
    return currentJob.plus(Dispatchers.getMain());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Job currentJob = this.job;
    if (this.job == null) {
      Intrinsics.throwUninitializedPropertyAccessException("job");
      throw null;
    }

    // A cancelled job cannot be reused; coroutines launched in this scope after onDestroy are
    // cancelled at once.
    currentJob.cancel(null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs after super.onDestroyView, so subclass cleanup sees the framework's teardown already
    // done.
    this.onViewCleanup();
  }

  public void onViewCleanup() {
  }

}
