package app.plotter.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import c.f.b.b.f.a.nj;

import e.a.e0;
import e.a.k1;
import e.a.n1;
import e.a.r0;

public abstract class BaseCoroutineFragment extends Fragment implements e0 {
  public k1 job;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.job = new n1(null);
  }

  /**
   * Must not run before onCreate: the job is still null there, and throw null raises
   * NullPointerException.
   */
  @Override
  public l.o.f b() {
    k1 currentJob = this.job;
    if (this.job == null) {
      l.r.b.g_2.b("job");
      throw null;
    }

    return currentJob.plus(r0.a());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    k1 currentJob = this.job;
    if (this.job == null) {
      l.r.b.g_2.b("job");
      throw null;
    }

    // Reaches the same job that b() hands out.
    nj.a(currentJob, null, 1, null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Subclasses release view state in onViewCleanup, after the superclass has torn down the view.
    this.onViewCleanup();
  }

  public void onViewCleanup() {
  }

}
