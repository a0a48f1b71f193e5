/*
 * Keeps an XMPP connection alive as a started service. Each start command subscribes to XMPP state
 * updates, waits for network, fetches a security token and connects through XmppConnectionManager.
 * Failures log, mark the state DISCONNECTED and end the subscription until the next start, and a
 * failed connect also stops the service. onDestroy disconnects on an IO thread and disposes both
 * subscriptions.
 */
package com.velnedex.core.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.velnedex.core.api.DefaultApiManager
import io.reactivex.Completable
import io.reactivex.disposables.Disposables
import io.reactivex.observers.DisposableCompletableObserver
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.subscribeOnIo
import uk.co.elrara.android.boilerplate.utils.rx.waitForNetwork

open class BaseXmppService : Service() {

    private val connectionManager = XmppConnectionManager(this)

    /**
     * Starts already disposed, so dispose and isDisposed checks work before the first connect.
     */
    private var subscription = Disposables.disposed()

    private var securityTokenSubscription = Disposables.disposed()

    fun connect() {
        // Disposing first keeps repeated start commands from stacking parallel subscriptions.
        subscription.dispose()
        subscription = Xmpp.getXmppObservable()
                .waitForNetwork()
                .doOnNext { Boilerplate.getLogger().d(this, "Both network is CONNECTED and XMPP is DISCONNECTED") }
                .flatMapCompletable { startNewConnection() }
                .subscribeOnIo(true)
                .subscribe({}, { Boilerplate.getLogger().e(this, it, "An error occurred: $it") })
    }

    /**
     * The disposable is kept so onDestroy can cancel a token fetch or connection still in
     * progress.
     */
    private fun startNewConnection(): Completable = getSecurityTokenObservable()
            .doOnSubscribe { Boilerplate.getLogger().d(this, "Waiting on connectivity to start a new XMPP connection") }
            .waitForNetwork()
            .flatMapCompletable { initConnection(it) }
            .doOnError { onError(it) }
            .doOnSubscribe { securityTokenSubscription = it }

    /**
     * Any error from the token fetch or the connection reaches here, then propagates to connect's
     * error handler, which ends the outer subscription.
     */
    private fun onError(e: Throwable) {
        Boilerplate.getLogger().e(this, e, "An error occurred while trying to connect to the XMPP server")
        Xmpp.udpateXmppState(XmppConnectionManager.ConnectionState.DISCONNECTED)
    }

    private fun initConnection(securityToken: String) = connectionManager
            .connect(securityToken)
            .doOnError { fail(it) }

    /**
     * On a connect failure this runs before onError, which still marks the state DISCONNECTED.
     */
    private fun fail(e: Throwable) {
        Boilerplate.getLogger().e(this, e, "Could not init connection")
        stopSelf()
    }

    /**
     * Keeps only responses holding an XML declaration and returns the text after "?>" with
     * newlines removed, e.g. "<?xml version=\"1.0\"?>\nABC" gives "ABC"; other responses yield no
     * token, so no connection is attempted.
     */
    private fun getSecurityTokenObservable() = DefaultApiManager
            .getSecurityToken()
            .map { it.string() }
            .filter { it.contains("?>") }
            .map { it.substring(it.indexOf("?>") + 2).replace("\n", "") }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        connect()
        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        Completable
                .fromCallable {
                    try {
                        connectionManager.disconnect()
                    } catch (e: Exception) {
                    }
                }
                .subscribeOnIo()
                .subscribe(object : DisposableCompletableObserver() {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {

                    }
                })

        if (!subscription.isDisposed) {
            subscription.dispose()
        }
        if (!securityTokenSubscription.isDisposed) {
            securityTokenSubscription.dispose()
        }
        super.onDestroy()
    }

    companion object
}
