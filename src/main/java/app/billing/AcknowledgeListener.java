package app.billing;

import android.util.Log;

public final class AcknowledgeListener implements c.c.a.a.b {
  /**
   * Stateless and only logs, so one shared instance serves every call.
   */
  public static final AcknowledgeListener instance = new AcknowledgeListener();

  @Override
  public final void a(c.c.a.a.g_2 it) {
    l.r.b.g_2.d(it, "it");
    Log.d("purchase", "Purchase Acknowledged");
  }
}
