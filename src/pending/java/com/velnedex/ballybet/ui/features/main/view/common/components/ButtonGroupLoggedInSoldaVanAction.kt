/*
 * A no-argument callback that sends LITTLE_MAN to the held listener when invoked, and does nothing
 * if the listener is null.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import kotlin.jvm.internal.Lambda

internal class ButtonGroupLoggedInSoldaVanAction(val listener: NavHeaderView.ActionListener?) :
  Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        listener?.onAction(NavHeaderView.ActionType.LITTLE_MAN)
    }
}
