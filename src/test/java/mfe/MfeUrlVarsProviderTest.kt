/*
 * Checks the "setUrlVars(...)" script that MfeUrlVarsProvider builds from an MfeConfiguration and
 * a starting page. The JSON argument carries the configuration's fields under the page's own
 * names, adds a fixed platform, and leaves propositionId out when the member id is 0.
 */
package mfe

import app.model.payload.MfeConfiguration
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MfeUrlVarsProviderTest {
    /**
     * Only the member id varies between calls; every other field is fixed.
     */
    private fun config(memberId: Int) = MfeConfiguration(
        memberId, "token-1", "web", "bally", "NJ", mapOf("C0001" to true), "/bundles/sports.json", "https://bet.example/w", "ua", "USD", "en-US",
    )

    /**
     * Fails unless the script is exactly one setUrlVars call, then parses its argument as a JSON
     * object.
     */
    private fun vars(script: String): JsonObject {
        assertTrue(script.startsWith("setUrlVars(") && script.endsWith(")"))
        return JsonParser.parseString(script.removePrefix("setUrlVars(").removeSuffix(")")).asJsonObject
    }

    @Test
    fun theScriptCarriesTheConfigurationAndAZeroMemberIsLeftOut() {
        val start = JsonObject().apply { addProperty("deepLink", "/#home") }
        val known = vars(MfeUrlVarsProvider(Gson()).buildUrlVarsMessage(config(42), start, null))
        // The member id 42 is sent as propositionId.
        assertEquals(42, known["propositionId"].asInt)
        assertEquals("/bundles/sports.json", known["cdnHost"].asString)
        assertEquals("NJ", known["territory"].asString)
        assertEquals("/#home", known["startingPage"].asJsonObject["deepLink"].asString)
        assertEquals("USD", known["structuredLogCurrencyCode"].asString)
        // "android" does not appear in the configuration.
        assertEquals("android", known["platform"].asString)

        // A member id of 0 drops the key instead of sending 0.
        assertFalse(vars(MfeUrlVarsProvider(Gson()).buildUrlVarsMessage(config(0), start, null)).has("propositionId"))
    }
}
