/*
 * Immutable search view state; with no arguments it holds false and a null appName.
 */
package app.navigation2

data class SearchViewState (val searchLoggedState: Boolean = false, val appName: String? = null)
