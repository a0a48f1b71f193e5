/*
 * Rx helpers that unwrap a stream of Optional values. A present value, or a value from a supplied
 * default, is emitted. An absent value with no default maps to an empty Observable, so it is
 * dropped.
 */
package com.velnedex.core.utils.rx

import io.reactivex.Observable
import uk.co.elrara.android.boilerplate.utils.lambda.Optional

fun <T : Any> Observable<Optional<T>>.mapOptional(defaultValue: T?): Observable<T> {
    val supplier = if (defaultValue != null) ({ defaultValue }) else null
    return mapOptionalValueSupplier(supplier)
}

fun <T : Any> Observable<Optional<T>>.mapOptionalValueSupplier(valueSupplier: (() -> T)?): Observable<T> {
    return flatMap {
        return@flatMap it.decapsulateOptional(valueSupplier, { value -> Observable.just(value) }, { Observable.empty() })
    }
}

fun <T : Any?, RX : Any?> Optional<T>.decapsulateOptional(valueSupplier: (() -> T)?, presentSupplier: (value: T) -> RX, absentSupplier: () -> RX): RX {
    val orElse: () -> T = {
        @Suppress("UNCHECKED_CAST")
        (this.get() as T)
    }
    // The supplier's result is used first. With no supplier, or when the supplier yields null, the
    // value comes from get() instead.
    val value = (if (valueSupplier != null) this.orElseGet(valueSupplier) else null) ?: orElse()
    if (value != null) {
        return presentSupplier(value as T)
    }
    return absentSupplier()
}
