/*
 * Thread-scheduling shortcuts for each RxJava stream type, plus a network-availability stream
 * built on ConnectivityManager callbacks and operators that hold work back until a connection
 * exists.
 */
package uk.co.elrara.android.boilerplate.utils.rx

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import uk.co.elrara.android.boilerplate.Boilerplate

/** The thread a stream is subscribed or observed on. */
enum class On(val scheduler: () -> Scheduler) {
    /**
     * Each entry stores a function, so the scheduler is looked up when a stream is scheduled, not
     * when the enum loads.
     */
    Io({ Schedulers.io() }),
    Computation({ Schedulers.computation() }),
    MainThread({ AndroidSchedulers.mainThread() })
}

/** A value for streams and events that carry no data. */
object RxIgnore

/** Subscribes on subscribeOn and delivers on observeOn (by default the same). */
fun <T> Observable<T>.schedule(subscribeOn: On = On.Io, observeOn: On = subscribeOn, delayError: Boolean = false): Observable<T> =
    subscribeOn(subscribeOn.scheduler()).observeOn(observeOn.scheduler(), delayError)

/**
 * Called with no arguments, subscription and delivery both run on io.
 */
fun <T> Flowable<T>.schedule(subscribeOn: On = On.Io, observeOn: On = subscribeOn, delayError: Boolean = false): Flowable<T> =
    subscribeOn(subscribeOn.scheduler()).observeOn(observeOn.scheduler(), delayError)

/**
 * Single, Maybe and Completable have no delayError choice in observeOn, which delivers their one
 * result or error.
 */
fun <T> Single<T>.schedule(subscribeOn: On = On.Io, observeOn: On = subscribeOn): Single<T> =
    subscribeOn(subscribeOn.scheduler()).observeOn(observeOn.scheduler())

fun <T> Maybe<T>.schedule(subscribeOn: On = On.Io, observeOn: On = subscribeOn): Maybe<T> =
    subscribeOn(subscribeOn.scheduler()).observeOn(observeOn.scheduler())

fun Completable.schedule(subscribeOn: On = On.Io, observeOn: On = subscribeOn): Completable =
    subscribeOn(subscribeOn.scheduler()).observeOn(observeOn.scheduler())

/** Work on the io scheduler, results on outScheduler; delayError keeps an error behind the values before it. */
fun <T> Observable<T>.subscribeOnIo(delayError: Boolean = false, outScheduler: On = On.Io) = schedule(On.Io, outScheduler, delayError)

fun <T> Flowable<T>.subscribeOnIo(delayError: Boolean = false, outScheduler: On = On.Io) = schedule(On.Io, outScheduler, delayError)

fun <T> Single<T>.subscribeOnIo(delayError: Boolean = false, outScheduler: On = On.Io) = schedule(On.Io, outScheduler)

fun <T> Maybe<T>.subscribeOnIo(delayError: Boolean = false, outScheduler: On = On.Io) = schedule(On.Io, outScheduler)

fun Completable.subscribeOnIo(delayError: Boolean = false, outScheduler: On = On.Io) = schedule(On.Io, outScheduler)

/** Work on the io scheduler, results on the main thread. */
fun <T> Observable<T>.ioUi(delayError: Boolean = false) = subscribeOnIo(delayError, On.MainThread)

/**
 * Use this on a chain whose results touch views; subscribing and the upstream work run on io.
 */
fun <T> Flowable<T>.ioUi(delayError: Boolean = false) = subscribeOnIo(delayError, On.MainThread)

fun <T> Single<T>.ioUi(delayError: Boolean = false) = subscribeOnIo(delayError, On.MainThread)

fun <T> Maybe<T>.ioUi(delayError: Boolean = false) = subscribeOnIo(delayError, On.MainThread)

fun Completable.ioUi(delayError: Boolean = false) = subscribeOnIo(delayError, On.MainThread)

/** Emits whether a network connection is available: the current state first, then each change. */
fun observeNetworkAvailability(context: Context = Boilerplate.context): Observable<Boolean> =
    Observable.create<Boolean> { emitter ->
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // onAvailable reports true directly, while onLost asks the manager again instead of
        // emitting false, because another network may still be active.
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = emitter.onNext(true)

            override fun onLost(network: Network) = emitter.onNext(isConnected(manager))
        }
        // The current state goes out before the callback is registered, so each subscriber gets a
        // first value at once; distinctUntilChanged then drops a repeat, such as this true
        // followed by onAvailable's true.
        emitter.onNext(isConnected(manager))
        manager.registerDefaultNetworkCallback(callback)
        // Disposing the stream unregisters the callback, so no callback outlives its subscriber.
        emitter.setCancellable { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

/**
 * Checks the active network's internet capability and falls back to the deprecated
 * activeNetworkInfo only when there is no active network or no capabilities for it; a null there
 * counts as offline.
 */
@Suppress("DEPRECATION")
private fun isConnected(manager: ConnectivityManager): Boolean =
    manager.activeNetwork?.let { manager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        ?: (manager.activeNetworkInfo?.isConnected == true)

/** Passes each value on only while (or once) a network connection is available. */
fun <T> Observable<T>.waitForNetwork(): Observable<T> =
    switchMap { value -> observeNetworkAvailability().filter { it }.take(1).map { value } }

/**
 * The source is subscribed only after a connection is reported, and each new subscription waits
 * again; while offline it waits for the next true.
 */
fun <T> Single<T>.waitForNetwork(): Single<T> =
    observeNetworkAvailability().filter { it }.firstOrError().flatMap { this }

/**
 * Works like the Single form; an empty source completes empty after the wait.
 */
fun <T> Maybe<T>.waitForNetwork(): Maybe<T> =
    observeNetworkAvailability().filter { it }.firstElement().flatMap { this }
