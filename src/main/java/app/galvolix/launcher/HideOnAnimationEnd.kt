/*
 * Sets the given view group to INVISIBLE once an animation ends, so it stays hidden but keeps its
 * layout space.
 */
package app.galvolix.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

class HideOnAnimationEnd(
    val viewGroup: ViewGroup
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        viewGroup.visibility = View.INVISIBLE
    }
}
