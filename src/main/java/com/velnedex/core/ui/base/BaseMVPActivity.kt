/*
 * Activity base that builds an optional presenter through onCreatePresenter in onActivityCreated
 * and passes resume, pause and destroy on to it, skipping each call when the presenter is null.
 */
package com.velnedex.core.ui.base

import android.os.Bundle

import com.velnedex.core.presenter.base.BasePresenter

abstract class BaseMVPActivity<P: BasePresenter<*>>: BaseActivity() {

    var presenter: P? = null
        private set

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.presenter = onCreatePresenter()
        presenter?.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onViewResumed()
    }

    override fun onPause() {
        // Pause and destroy notify the presenter before super, while resume notifies it after
        // super, so the presenter sees the view as active only in between.
        presenter?.onViewPaused()
        super.onPause()
    }

    override fun onDestroy() {
        presenter?.onViewDestroyed()
        super.onDestroy()
    }

    /**
     * Initialize the presenter
     */
    open fun onCreatePresenter(): P? {
        return null
    }

}
