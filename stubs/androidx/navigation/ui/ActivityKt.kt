/*
 * Stand-in for navigation-ui's setupActionBarWithNavController (androidx.navigation:navigation-ui,
 * which no registry serves at the navigation version in the build): the action bar follows the
 * controller, showing each destination's label as its title and the up button away from the top
 * level destinations.
 */
package androidx.navigation.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController

fun AppCompatActivity.setupActionBarWithNavController(navController: NavController, configuration: AppBarConfiguration) {
    navController.addOnDestinationChangedListener { _, destination, _ ->
        val actionBar = supportActionBar ?: return@addOnDestinationChangedListener
        destination.label?.let { actionBar.title = it }
        actionBar.setDisplayHomeAsUpEnabled(!configuration.isTopLevelDestination(destination.id))
    }
}
