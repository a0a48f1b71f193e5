/*
 * Base for presenters that hold one view through a weak reference, plus an RxJava
 * CompositeDisposable that is created on attach and disposed on detach. Calls must alternate
 * attach and detach with the same view, and either order violation throws IllegalStateException.
 * Subclasses react through the onViewAttached and onViewDetached hooks.
 */
package com.velnedex.core

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

abstract class Presenter<VIEW : Presenter.View> {

    private var viewRef: WeakReference<VIEW>? = null
    var viewSubscriptions: CompositeDisposable? = null

    open fun attach(view: VIEW) {
        ensureViewIsNotAttached(view)
        viewRef = WeakReference(view)
        viewSubscriptions = CompositeDisposable()
        onViewAttached(view)
    }

    open fun onViewAttached(view: VIEW) {
        // Override if needed
    }

    /**
     * Given a different JVM name because this getter and isAttached() would otherwise share one
     * signature; both report false once the view has been garbage collected.
     */
    @get:JvmName("attached")
    val isAttached: Boolean
        get() = viewRef?.get() != null

    fun isAttached() = isAttached

    fun detach(view: VIEW) {
        ensureViewIsAttached(view)

        viewRef?.clear()
        viewSubscriptions?.takeIf { !it.isDisposed }?.apply {
            clear()
            dispose()
        }
        onViewDetached(view)
    }

    open fun onViewDetached(view: VIEW) {
        // Override if needed
    }

    fun ensureViewIsNotAttached(view: VIEW) {
        viewRef?.get()?.let {
            throw IllegalStateException("Cannot attach $view, because $it is already attached")
        }
    }

    fun ensureViewIsAttached(view: VIEW) {
        val previousView = viewRef?.get() ?: throw IllegalStateException("View $view is already detached.")
        if (previousView != view) {
            throw IllegalStateException("Trying to detach different view. We have view: $previousView. Trying to detach view: $view")
        }
    }

    /**
     * Returns null before the first attach; after detach the composite is disposed, so RxJava
     * disposes the added subscription at once.
     */
    fun unsubscribeOnDetach(subscription: Disposable) = viewSubscriptions?.add(subscription)

    interface View {
        fun showError(message: String?, coloredIcon: Boolean = true)
    }

}
