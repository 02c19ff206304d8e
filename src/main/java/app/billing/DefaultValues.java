/*
 * Mutable holder pairing an empty default tag with a default delay of 500.
 */
package app.billing;

public final class DefaultValues {
  public String tag = "";
  public int delayMillis = 500;
}
