package app.flags;

public final class Flags {
  /**
   * Fixed at false, and final, so it cannot be switched at run time.
   */
  public static final Boolean debugEnabled = false;

  /**
   * False, so on an emulator Home shows only its emulator blocker.
   */
  public static final boolean emulatorAllowed = false;
}
