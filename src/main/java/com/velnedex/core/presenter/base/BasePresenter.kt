/*
 * Base presenter that holds its view weakly and tracks Rx subscriptions under string keys, so that
 * a new subscription under an existing key disposes the old one first. Both subscribe overloads
 * route through ioUi before storing the disposable. onViewDestroyed disposes every tracked
 * subscription and clears the view reference, and the other lifecycle hooks are empty for
 * subclasses to override.
 */
package com.velnedex.core.presenter.base

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

open class BasePresenter<V : BaseView>(view: V) {

    val lock = Any()
    /**
     * Because the reference is weak, the presenter does not keep the view alive, and view access
     * can return null.
     */
    val viewRef = WeakReference<V>(view)

    val disposables: MutableMap<String, Disposable> = mutableMapOf()

    fun getView(): V? {
        return viewRef.get()
    }

    @get:JvmName("view")
    val view: V? get() = viewRef.get()

    fun addDisposable(key: String, disposable: Disposable) {
        synchronized(lock) {
            // Replacing under the lock disposes any running subscription with the same key before
            // the new one is stored.
            killDisposable(key)
            disposables[key] = disposable
        }
    }

    fun <O> subscribe(key: String, single: Single<O>, onSuccess: (O) -> Unit, onError: (Throwable) -> Unit) {

        val disposable = single.ioUi().subscribe({ onSuccess(it) }, { onError(it) })
        addDisposable(key, disposable)
    }

    fun <O> subscribe(key: String, observable: Observable<O>, onSuccess: (O) -> Unit) {

        val disposable = observable.ioUi().subscribe { t -> onSuccess(t) }
        addDisposable(key, disposable)
    }

    /**
     * The entry stays in the map after disposal, and a later addDisposable with the same key
     * overwrites it.
     */
    fun killDisposable(key: String) {
        val disposable = disposables[key]
        if (disposable?.isDisposed == false) {
            disposable.dispose()
        }
    }

    open fun onViewCreated() {}

    open fun onViewResumed() {}

    open fun onViewPaused() {}

    open fun onViewDestroyed() {

        for ((key) in disposables) {
            killDisposable(key)
        }

        viewRef.clear()
    }

}
