/*
 * A LoadingState that carries a failure reason as text.
 */
package errors

class ReasonError(val reason: String) : LoadingState()
