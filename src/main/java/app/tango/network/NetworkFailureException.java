/*
 * Checked exception that carries another exception as its cause, with no message of its own.
 */
package app.tango.network;

public final class NetworkFailureException extends Exception {

  public NetworkFailureException(Exception cause) {
    super(cause);
  }
}
