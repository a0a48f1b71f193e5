/*
 * Tests SoapService against a local server. The first test checks the request: the SOAPAction
 * header, one typed param per argument with XML escaping, and a map argument written as child
 * elements. It also checks that typed answer values become Kotlin types. The second checks that an
 * untyped value is read as text and that nested elements are flattened to their leaf names.
 */
package com.torvaria.android.v1

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoapServiceTest {

    /**
     * Started on construction so server.url() can give the endpoint before any request.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() = server.shutdown()

    @Test
    fun callSendsTheTypedParamsAndReadsTheTypedAnswer() {
        server.enqueue(MockResponse().setBody(
            "<?xml version='1.0'?><SOAP-ENV:Envelope xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/'" +
                " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><SOAP-ENV:Body>" +
                "<ns:registerDeviceResponse xmlns:ns='urn:push'>" +
                "<subscription xsi:type='xsd:long'>42</subscription><status xsi:type='xsd:string'>ok</status>" +
                "</ns:registerDeviceResponse></SOAP-ENV:Body></SOAP-ENV:Envelope>"
        ))

        val result = SoapService("push", server.url("/soap").toString())
            .callMethod("registerDevice", listOf("tok&1", 7, mapOf("siteName" to "bally")))

        val request = server.takeRequest()
        // The header is the service name and method name joined by "#".
        assertEquals("push#registerDevice", request.getHeader("SOAPAction"))
        val body = request.body.readUtf8()
        // The & in the token is escaped as &amp; inside the param.
        assertTrue(body.contains("<param xsi:type='xsd:string'>tok&amp;1</param>"))
        // An Int argument is typed xsd:int.
        assertTrue(body.contains("<param xsi:type='xsd:int'>7</param>"))
        // A map argument becomes an element whose children are its keys and values.
        assertTrue(body.contains("<domAdditionalParams><siteName>bally</siteName></domAdditionalParams>"))
        // xsd:long is read as a Long (42L) and xsd:string as a String.
        assertEquals(mapOf("subscription" to 42L, "status" to "ok"), result)
    }

    @Test
    fun anUntypedValueIsReadAsTextAndAnEnclosingElementKeepsItsChildsValue() {
        // No SOAP namespace and no type on status; code sits one level inside info.
        server.enqueue(MockResponse().setBody(
            "<Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><registerDeviceResponse>" +
                "<status>ok</status><info><code xsi:type='xsd:int'>3</code></info></registerDeviceResponse></Envelope>"
        ))

        val result = SoapService("push", server.url("/soap").toString()).callMethod("registerDevice", listOf())

        // The result keys the nested value as "code", not "info", and keeps its xsd:int type as an
        // Int.
        assertEquals(mapOf("status" to "ok", "code" to 3), result)
    }
}
