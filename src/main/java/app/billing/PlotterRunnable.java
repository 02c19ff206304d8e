/*
 * Adapts PlotterActivity.runPendingTask to Runnable, with the activity bound at construction, so
 * it can be queued on a Handler or executor.
 */
package app.billing;

import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity;

public final class PlotterRunnable implements Runnable {
  public final PlotterActivity activity;

  @Override
  public final void run() {
    PlotterActivity.runPendingTask(this.activity);
  }

  public PlotterRunnable(PlotterActivity activity) {
    this.activity = activity;
  }
}
