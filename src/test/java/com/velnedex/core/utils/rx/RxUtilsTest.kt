/*
 * Checks mapOptional on a stream of one empty and one filled Optional: a default replaces the
 * empty one, while a null default drops it.
 */
package com.velnedex.core.utils.rx

import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import uk.co.elrara.android.boilerplate.utils.lambda.Optional

class RxUtilsTest {

    @Test
    fun mapOptionalReplacesAnAbsentValueWithTheDefaultAndWithoutOneDropsIt() {
        val stored = Observable.just(Optional<String>(null), Optional("12.50"))

        assertEquals(listOf("0", "12.50"), stored.mapOptional("0").toList().blockingGet())
        assertEquals(listOf("12.50"), stored.mapOptional(null).toList().blockingGet())
    }
}
