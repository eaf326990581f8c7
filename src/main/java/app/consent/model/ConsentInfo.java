/*
 * Wraps a single consent state in a public final field that the constructor sets once.
 */
package app.consent.model;

import app.compat.CompatCallback;

public final class ConsentInfo {
  public final ConsentState consentState;

  public static final int FLAGS = 0;

  static {
    new CompatCallback(18);
  }

  public ConsentInfo(ConsentState cs) {
    this.consentState = cs;
  }
}
