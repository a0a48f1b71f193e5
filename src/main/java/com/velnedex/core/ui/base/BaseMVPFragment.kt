/*
 * Fragment form of the MVP base: the presenter is created in onCreate after super and is told
 * onViewCreated there, before any view exists, then gets the resume, pause and destroy calls.
 */
package com.velnedex.core.ui.base

import android.os.Bundle

import com.velnedex.core.presenter.base.BasePresenter

abstract class BaseMVPFragment<P: BasePresenter<*>>: BaseFragment() {

    var presenter: P? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.presenter = onCreatePresenter()
        presenter?.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onViewResumed()
    }

    override fun onPause() {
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
        // With this default of null, presenter stays null and every presenter callback is skipped.
        return null
    }

}
