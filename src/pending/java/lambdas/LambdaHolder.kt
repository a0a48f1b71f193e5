package lambdas

import kotlin.jvm.internal.Lambda

abstract class LambdaHolder<T> {
    val lambda: Lambda<*>

    constructor(function: () -> T) {
        // Throws ClassCastException if the function is not a Lambda instance.
        lambda = function as Lambda<*>
    }

    // Not meant to be called; always fails.
    constructor() {
        throw NullPointerException()
    }
}
