/*
 * No-argument callback that does nothing; it serves as the link builder's onClick.
 */
package com.velnedex.compose.components.dialog.managecookies

internal object EmptyLambda : Function0<kotlin.Unit> {
    override fun invoke() = Unit
}
