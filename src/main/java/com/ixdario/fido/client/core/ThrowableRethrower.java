package com.ixdario.fido.client.core;

/**
 * Rethrows any throwable without the caller having to declare it.
 */
public final class ThrowableRethrower {
  /**
   * The cast to T is erased, so a checked exception escapes without being declared.
   */
  @SuppressWarnings("unchecked")
  public static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

  /**
   * Never returns normally. The null return only lets callers write "throw rethrowAsException(t)".
   */
  public static Exception rethrowAsException(Throwable t) throws Exception {
    ThrowableRethrower.<Exception>sneakyThrow(t);
    return null;
  }
}
