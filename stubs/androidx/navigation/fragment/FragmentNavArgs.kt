package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy

/**
 * Stand-in for navigation-fragment-ktx's `navArgs` (the -ktx artifact is not served): the
 * fragment's arguments, read into [Args] through navigation-common's NavArgsLazy on first use.
 */
inline fun <reified Args : NavArgs> Fragment.navArgs(): NavArgsLazy<Args> =
    NavArgsLazy(Args::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
