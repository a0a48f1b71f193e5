/*
 * Declares one suspending fetch whose result may be any value, including null.
 */
package app.coroutines2

public interface SuspendFetcher {
  public suspend fun fetch(): Any?
}
