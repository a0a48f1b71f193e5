/*
 * Checks session storage backed by two in-memory key-value stores. A member is saved, and the
 * email-verified popup flag starts false and stays true once marked. Clearing session data drops
 * the member but keeps the JWT. The test runs inside runBlocking so the storage calls have a
 * coroutine scope.
 */
package app.session

import com.velnedex.ballybet.shared.contracts.account.MemberStorageEnvelope
import com.velnedex.ballybet.shared.contracts.account.PhoneNumberStorageEnvelope
import json.JsonConverter
import encoding.JsonEncoding
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import storage.InMemoryStorage

class SessionStorageImplTest {
    /**
     * Each call builds a new in-memory store, so the two constructor arguments share no data.
     */
    private fun keyValueStorage() = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())

    private val session = SessionStorageImpl(keyValueStorage(), keyValueStorage())

    /**
     * The member is built from positional arguments; the test only needs it to round-trip
     * unchanged.
     */
    private val member = MemberStorageEnvelope(
        7, "true", null, null, "ann", null, null, null, null, 1, true, false, null,
        PhoneNumberStorageEnvelope(1, "555", "mobile"), null, null, null, null,
    )

    @Test
    fun emailPopupFlagIsKeptPerMemberAndSessionDataClearsWithoutTokens() = runBlocking {
        session.setJwtToken("jwt")
        session.setMemberData(member)
        assertFalse(session.isEmailVerifiedPopupShown)
        session.markEmailVerifiedPopupShown()
        assertTrue(session.isEmailVerifiedPopupShown)
        // The stored member must read back equal to the one saved.
        assertEquals(member, session.memberData)

        session.clearSessionData()

        assertNull(session.memberData)
        // The token survives clearSessionData, so clearing must leave the token entry alone.
        assertEquals("jwt", session.jwtToken)
    }
}
