/*
 * Closed set of routes, each carrying a path; only VerticalAgnostic also flags whether a close
 * button should show.
 */
package navigation.route

sealed class NavigationRoute {
    data class Casino(
        val path: String
    ) : NavigationRoute()
    data class Sports(
        val path: String
    ) : NavigationRoute()
    data class VerticalAgnostic(
        val path: String,
        val shouldShowCloseButton: Boolean
    ) : NavigationRoute()
}
