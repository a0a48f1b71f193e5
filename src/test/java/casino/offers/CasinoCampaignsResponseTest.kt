/*
 * Checks that Gson fills CasinoCampaignsResponse from its serialized field names, and that a
 * missing _embedded object leaves embedded null.
 */
package casino.offers

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CasinoCampaignsResponseTest {
    @Test
    fun gsonReadsTheSerializedNames() {
        val json = """{"_embedded":{"messages":[{"originType":"reward"}]},"limit":5}"""
        val response = Gson().fromJson(json, CasinoCampaignsResponse::class.java)
        // Each message is kept as a JSON object, so fields are read by name.
        assertEquals("reward", response.embedded!!.messages!!.single().get("originType").asString)
        assertNull(Gson().fromJson("{}", CasinoCampaignsResponse::class.java).embedded)
    }
}
