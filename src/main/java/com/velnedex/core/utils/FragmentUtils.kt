package com.velnedex.core.utils

import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Uses the fragment's simple class name as its tag. Anonymous classes have no simple name, so they
 * get no tag.
 */
object FragmentUtils {

    @JvmStatic
    fun replaceFragment(activity: FragmentActivity, containerViewId: Int, fragment: Fragment) {
        activity.supportFragmentManager
                .beginTransaction()
                .replace(containerViewId, fragment, fragment::class.simpleName)
                .commit()

    }

    @JvmStatic
    fun destroyViewDialogFragment(fragment: DialogFragment) {
        // Need to do this workaround for dialog with retain instance
        val dialog = fragment.dialog
        // Clearing the dismiss message stops a retained dialog from sending it when its view is
        // torn down here.
        if (dialog != null && fragment.retainInstance) {
            dialog.setDismissMessage(null)
        }
        destroyViewFragment(fragment)
    }

    /**
     * Removes the view from its parent, leaving any siblings. Does nothing if there is no view or
     * no parent.
     */
    @JvmStatic
    fun destroyViewFragment(fragment: Fragment) {
        val view = fragment.view
        if (view != null) {
            val parent = view.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(view)
            }
        }
    }
}
