/*
 * A no-argument callback that reports DEPOSIT to the held listener when invoked; a null listener
 * makes the call do nothing.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import kotlin.jvm.internal.Lambda

internal class ButtonGroupLoggedInDepositAction(val listener: NavHeaderView.ActionListener?) :
  Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        listener?.onAction(NavHeaderView.ActionType.DEPOSIT)
    }
}
