/*
 * Three notification states, each carrying a numeric code from 1 to 3 in declaration order.
 */
package app.billing;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public enum NotificationState {
  NOTIFICATION_AWAITING(1),
  NOTIFICATION_PURCHASED(2),
  NOTIFICATION_REFUNDED(3);

  public int code;

  // Builds a code-to-state map; the result is not kept.
  static {
    NotificationState[] states = values();
    int capacity = MapsKt.mapCapacity(states.length);
    // mapCapacity turns 3 states into 4, which this floor raises to 16.
    int size = capacity < 16 ? 16 : capacity;
    Map map = new LinkedHashMap<>(size);
    for (NotificationState state : states) {
      map.put(state.code, state);
    }
  }

  private NotificationState(int code) {
    this.code = code;
  }
}
