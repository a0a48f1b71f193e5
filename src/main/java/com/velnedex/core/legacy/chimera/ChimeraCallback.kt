/*
 * Lists the host operations the Chimera code relies on, including showing a child fragment with a
 * back listener.
 */
package com.velnedex.core.legacy.chimera

import androidx.fragment.app.Fragment
import com.velnedex.core.utils.Action

interface ChimeraCallback {

    val applicationId: String
    fun doLogout()
    fun showMarketingSuppressionPopup()

    fun displayView(
        childFragment: Fragment,
        backListener: Action
    )
}
