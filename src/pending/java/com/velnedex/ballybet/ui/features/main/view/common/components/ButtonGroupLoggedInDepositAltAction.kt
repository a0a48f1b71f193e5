/*
 * Behaves like the other deposit callback: invoking it sends DEPOSIT to the listener, and does
 * nothing when the listener is null.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import kotlin.jvm.internal.Lambda

internal class ButtonGroupLoggedInDepositAltAction(val listener: NavHeaderView.ActionListener?) :
  Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        listener?.onAction(NavHeaderView.ActionType.DEPOSIT)
    }
}
