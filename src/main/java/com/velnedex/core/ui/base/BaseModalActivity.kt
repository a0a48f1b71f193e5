package com.velnedex.core.ui.base

/**
 * A screen shown over another without a title bar, closed by its own close button.
 */
abstract class BaseModalActivity : BaseActivity() {
    override fun isNoTitleFeature(): Boolean = true
}
