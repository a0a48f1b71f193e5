/*
 * Base presenter that holds its view in a mutable property and keeps a CompositeDisposable for
 * subscriptions. A new one is created for each presenter unless one is passed in. As a
 * LifecycleObserver, it can be registered with a lifecycle.
 */
package uk.co.elrara.android.boilerplate.ui.mvp

import androidx.lifecycle.LifecycleObserver

import io.reactivex.disposables.CompositeDisposable

import uk.co.elrara.android.boilerplate.ui.mvp.base.MvpContract.MvpView
import uk.co.elrara.android.boilerplate.ui.mvp.base.MvpContract.Presenter
import uk.co.elrara.android.boilerplate.ui.mvp.base.MvpContract.ViewComponent

abstract class MvpPresenter<V : MvpView<V, P, C>, P : Presenter<V, P, C>, C : ViewComponent<V, P, C>>(override var mvpView: V,
                                                                                                      override var subscriptions: CompositeDisposable = CompositeDisposable())
    : Presenter<V, P, C>, LifecycleObserver
