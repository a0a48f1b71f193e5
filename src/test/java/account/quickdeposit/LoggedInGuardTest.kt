/*
 * Checks that LoggedInGuard fails a route while session storage holds no member and passes it once
 * member data has been stored.
 */
package account.quickdeposit

import app.galvolix.routing.RouteResult
import app.session.SessionStorageImpl
import com.velnedex.ballybet.shared.contracts.account.MemberStorageEnvelope
import com.velnedex.ballybet.shared.contracts.account.PhoneNumberStorageEnvelope
import encoding.JsonEncoding
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.InMemoryStorage

@RunWith(RobolectricTestRunner::class)
class LoggedInGuardTest {
    @Test
    fun routeNeedsAStoredMember() = runBlocking {
        // SessionStorageImpl takes two separate stores. Each is a fresh InMemoryStorage, so the
        // guard starts with no member.
        val storage = SessionStorageImpl(
            KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()),
            KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()),
        )
        val guard = LoggedInGuard(storage)
        assertTrue(guard.evaluate() is RouteResult.RouteFailure)

        // Only the id, username, a few flags and the phone fields are filled, and the rest are
        // null. This partial member is enough for the guard to pass.
        storage.setMemberData(
            MemberStorageEnvelope(
                7, null, null, null, "ann", null, null, null, null, 1, true, false, null,
                PhoneNumberStorageEnvelope(1, "555", "mobile"), null, null, null, null,
            ),
        )
        assertTrue(guard.evaluate() is RouteResult.RouteSuccess)
    }
}
