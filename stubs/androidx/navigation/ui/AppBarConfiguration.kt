/*
 * Stand-in for navigation-ui's AppBarConfiguration (androidx.navigation:navigation-ui, which no
 * registry serves at the navigation version in the build): the destinations that count as top
 * level, where the app bar shows no up button.
 */
package androidx.navigation.ui

class AppBarConfiguration(val topLevelDestinations: Set<Int>) {
    fun isTopLevelDestination(destinationId: Int): Boolean = destinationId in topLevelDestinations
}
