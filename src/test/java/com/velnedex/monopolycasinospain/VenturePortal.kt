package com.velnedex.monopolycasinospain

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.tls.HandshakeCertificates
import org.json.JSONArray
import org.json.JSONObject
import okhttp3.tls.HeldCertificate

/**
 * The venture's portal for tests: one local server for the whole run, on the address that
 * VentureTestRunner put in the portal_url setting (the SDK keeps its API client once built, so every
 * venture test sees the same address). It answers the app version file and records every path
 * asked for. It serves https (and wss), with the certificate VentureTestRunner made and the JVM trusts.
 */
object VenturePortal {
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                requests += path
                return when {
                    path.endsWith("nps-versions.json") -> MockResponse().setBody(VERSIONS)
                    path == "/api/login" -> login(request.body.readUtf8())
                    path == "/api/member" && loggedIn -> MockResponse().setBody(MEMBER)
                    path == "/api/gm/categories" -> MockResponse().setBody(CATEGORIES)
                    path.startsWith("/api/gm/sections/categories/slots/") -> MockResponse().setBody(SLOTS)
                    path.startsWith("/api/gm/sections/categories/homepage/") -> MockResponse().setBody(HOMEPAGE)
                    path.startsWith("/api/jackpots/red-tiger") -> MockResponse().setBody(RED_TIGER)
                    path.startsWith("/servlet/games?") -> MockResponse().setBody(if ("event=Spin" in path) JACKPOT_SPIN else JACKPOT_HANDSHAKE)
                    path == "/api/gm/games/info/big-bass-bonanza" -> MockResponse().setBody(GAME_INFO)
                    path.startsWith("$REALITY_CHECKS?") -> MockResponse().setBody(realityCheck(if (realityCheckAcknowledged) "PT1H0.000S" else "PT0.000S"))
                    path == "$REALITY_CHECKS/1/acknowledge" -> MockResponse().setBody("{}").also { realityCheckAcknowledged = true }
                    path == "$QUICK_DEPOSIT/details" -> MockResponse().setBody(PAYMENT_ACCOUNTS)
                    path == "$QUICK_DEPOSIT/deposit" -> MockResponse().setBody(transaction("PENDING")).also { deposits += request.body.readUtf8() }
                    path.startsWith("$QUICK_DEPOSIT/transactionSummary/t-1") -> MockResponse().setBody(transaction("SUCCESS"))
                    path == "/api/chat/security-token" -> MockResponse().setBody(SECURITY_TOKEN)
                    path.startsWith("/bingo/cometd") -> MockResponse().withWebSocketUpgrade(Bingo)
                    path == "/ws" -> MockResponse().withWebSocketUpgrade(Chat)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        useHttps(HandshakeCertificates.Builder().heldCertificate(HeldCertificate.decode(System.getProperty(VentureTestRunner.PORTAL_CERTIFICATE)))
            .build().sslSocketFactory(), false)
        start(java.net.URI(System.getProperty(VentureApplication.PORTAL_URL_SETTING)).port)
    }

    /** Set by a login with the member's password; the member call then answers the member. */
    @Volatile var loggedIn = false

    /** The member's password logs in; any other answers the invalid-credentials error, 3 attempts left. */
    private fun login(body: String): MockResponse =
        if (body.contains("\"password\":\"$PASSWORD\"")) {
            loggedIn = true
            MockResponse().setBody(MEMBER)
        } else if (body.contains("\"password\":\"$NO_DETAILS_PASSWORD\"")) {
            MockResponse().setResponseCode(400).setBody("""{"error":["member.invalid.credentials"],"details":[]}""")
        } else {
            MockResponse().setResponseCode(400).setBody(INVALID_CREDENTIALS)
        }

    /** Set once the member acknowledges the reality check: the next one is due in an hour. */
    @Volatile var realityCheckAcknowledged = false

    /** The member's session: played an hour, the reminder due after [remaining]. */
    private fun realityCheck(remaining: String) = """{"_links":{"curies":[{"name":"rc"}]},"totalResults":1,"_embedded":{"realityCheckSessions":[""" +
        """{"_links":{"rc:acknowledge-reality-check-warning":{"href":"$REALITY_CHECKS/1/acknowledge"}},"clientSessionId":"7","totalPlayDuration":"PT1H0.000S","remainingDuration":"$remaining"}]}}"""

    /** The quick deposits asked for (request bodies); each is pending first, then successful. */
    val deposits: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    private fun transaction(status: String) = """{"transactionId":"t-1","amount":"20","status":"$status"}"""

    /** The member's chat security token (XML), for the bingo feed's and the XMPP service's logins. */
    private const val SECURITY_TOKEN = "<?xml version=\"1.0\"?>\n<token>st-42</token>"

    /**
     * The CometD bingo feed (wss): it answers a handshake with a client id and a subscription with
     * success, and holds each connect open (a long poll with no news). [bingoUpdate] pushes news.
     */
    private object Bingo : WebSocketListener() {
        /** The latest subscription: its socket and channel. */
        @Volatile var subscribed: Pair<WebSocket, String>? = null

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = if (text.startsWith("[")) JSONArray(text).getJSONObject(0) else JSONObject(text)
            val channel = message.getString("channel")
            cometd += "$channel ${message.optString("clientId")} ${message.optString("subscription")}".trim()
            when (channel) {
                "/meta/handshake" -> webSocket.send("""[{"channel":"/meta/handshake","successful":true,"clientId":"c-1"}]""")
                "/meta/subscribe" -> {
                    subscribed = webSocket to message.getString("subscription")
                    webSocket.send("""[{"channel":"/meta/subscribe","successful":true}]""")
                }
            }
        }
    }

    /** The bingo feed's messages from the app: channel, client id and subscription. */
    val cometd: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Pushes [data] (a JSON object) on the subscribed bingo channel; false with no subscription. */
    fun bingoUpdate(data: String): Boolean =
        Bingo.subscribed?.let { (socket, channel) -> socket.send("""[{"channel":"$channel","data":$data}]""") } ?: false

    /**
     * The chat server (XMPP over wss, RFC 7395 frames): PLAIN sign-in, resource binding, then
     * account events on demand ([xmppEvent]).
     */
    private object Chat : WebSocketListener() {
        @Volatile var authenticated: WebSocket? = null

        override fun onMessage(webSocket: WebSocket, text: String) {
            chat += text
            when {
                text.startsWith("<open") -> {
                    webSocket.send("<open xmlns='urn:ietf:params:xml:ns:xmpp-framing' from='localhost' id='s${chat.size}' version='1.0'/>")
                    val feature = if (authenticated === webSocket) "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>"
                    else "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>"
                    webSocket.send("<stream:features xmlns:stream='http://etherx.jabber.org/streams'>$feature</stream:features>")
                }
                text.startsWith("<auth") -> {
                    authenticated = webSocket
                    webSocket.send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>")
                }
                text.contains("<bind") -> {
                    val id = Regex("id=['\"]([^'\"]+)").find(text)!!.groupValues[1]
                    webSocket.send("<iq xmlns='jabber:client' type='result' id='$id'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>42@localhost/app</jid></bind></iq>")
                }
            }
        }
    }

    /** The chat server's frames from the app. */
    val chat: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Sends the signed-in member an account event [type] with [params] (a headline message). */
    fun xmppEvent(type: String, params: Map<String, String>): Boolean = Chat.authenticated?.send(
        "<message xmlns='jabber:client' type='headline' from='localhost' to='42@localhost/app'><event xmlns='urn:velnedex:account'><type>$type</type><params>" +
            params.entries.joinToString("") { "<param><param-key>${it.key}</param-key><param-value>${it.value}</param-value></param>" } +
            "</params></event></message>"
    ) ?: false

    /** Starts the portal (once) before the app calls it. */
    fun pointAppHere() = server.url("/")

    const val PASSWORD = "secret1"
    /** A wrong password the portal refuses with an empty details list (no attempt count). */
    const val NO_DETAILS_PASSWORD = "no-details"
    private const val REALITY_CHECKS = "/api/core-platform/reality-check-api/v1/realitychecksessions"
    private const val MEMBER = """{"memberId":42,"loginId":7,"username":"player","thirdPartyGamingToken":"gt-42","memberFirstName":"Ana","sessionIdentity":"s-42","termsAndConditionsAccepted":true,"documentsRequested":false}"""
    private const val INVALID_CREDENTIALS = """{"error":["member.invalid.credentials"],"details":[{"error":"member.invalid.credentials","arguments":["player",3]}]}"""
    private const val VERSION = """{"minimumAppVersion":"1.0.0","latestAppVersion":"1.0.0","minimumSupportedOSVersion":"5.0","minimumAllowedOSVersion":"5.0","downloadURL":""}"""
    /** One category, slots, whose games the game data store syncs (search looks through them); its section has no
     *  carousel, so the lobby shows each game as a tile of its own (their logged-out images keep them in a visitor's lobby). */
    private const val CATEGORIES = """[{"id":"slots","title":"Slots","name":"slots","availability":["all"],"icons":[{"format":"png","pattern":"icons/slots-s%s.png"}]}]"""
    private const val SLOTS = """[{"name":"top-slots","title":"Top slots","games":[{"name":"big-bass-bonanza","title":"Big Bass Bonanza","gameSkin":"big-bass-bonanza","loggedOutImgUrlPattern":"games/big-bass-bonanza-s%s.png"},{"name":"gonzos-quest","title":"Gonzo's Quest","gameSkin":"gonzos-quest","loggedOutImgUrlPattern":"games/gonzos-quest-s%s.png"}]}]"""
    /** The home lobby: the Red Tiger jackpots row over one game, then a bingo room. */
    private const val HOMEPAGE = """[{"name":"red-tiger-jackpots","title":"Red Tiger jackpots","carousel":{},"games":[{"name":"dragons-luck","title":"Dragon's Luck","loggedOutImgUrlPattern":"games/dragons-luck-s%s.png"}]},""" +
        // A bingo room, whose tile shows the room's stream from the CometD feed.
        """{"name":"bingo","title":"Bingo","games":[{"name":"bingo-90","title":"Bingo 90","webComponentData":{"name":"bingo-room","location":"","attributes":{"stream":"b90"}}}]}]"""
    /** The details of the slots' first game (its game-info overlay). */
    private const val GAME_INFO = """{"name":"big-bass-bonanza","title":"Big Bass Bonanza","demoUrl":"/game/big-bass-bonanza/demo","realUrl":"/game/big-bass-bonanza/play",""" +
        """"representativeColor":"#1a5276","minBet":"0.10","maxBet":"250","introductionContent":"<p>Fish for prizes.</p>","howToPlayContent":"<p>Spin.</p>"}"""
    /** The Red Tiger jackpot pots, in euros. */
    val RED_TIGER_AMOUNTS = listOf(25000.0, 1200.5, 150.25)
    private val RED_TIGER = """{"data":{"jackpotId":"rt","pots":[""" +
        RED_TIGER_AMOUNTS.mapIndexed { i, a -> """{"name":"pot$i","id":"p$i","amount":$a,"currency":"EUR","endDate":"2030-01-01 00:00:00"}""" }.joinToString(",") + "]}}"
    /** The community jackpots (servlet/games, XML): the handshake's four amounts, then a spin that stops the reels on
     *  [JACKPOT_REELS] (1-based symbols) and wins the second jackpot. */
    val COMMUNITY_JACKPOTS = listOf(5000.0, 1000.0, 250.5, 40.25)
    val JACKPOT_REELS = listOf(4, 2, 2, 1, 3)
    private val JACKPOT_HANDSHAKE = """<Events><ShowStarspinsProgressiveBonusGameEvent reelId="1" wager="1.00">""" +
        COMMUNITY_JACKPOTS.mapIndexed { i, a -> """<Jackpot id="${i + 1}" amount="$a"/>""" }.joinToString("") + "</ShowStarspinsProgressiveBonusGameEvent></Events>"
    private val JACKPOT_SPIN = """<Events><CountUpBalanceEvent from="10.00" to="1010.00" playMode="CASH"/><ShowSpinEvent>""" +
        JACKPOT_REELS.mapIndexed { i, v -> """<ReelData index="$i"><IconData value="$v" index="$i"/></ReelData>""" }.joinToString("") +
        """</ShowSpinEvent><ShowProgressiveWinEvent id="2" winAmount="1000.00"/></Events>"""
    private const val QUICK_DEPOSIT = "/payments-lobby-service/quick-deposit-api/v1"
    /** The member's card, deposits of 10 to 500 euros, suggested amounts 20 and 50. */
    private const val PAYMENT_ACCOUNTS = """{"paymentAccountList":[{"id":5,"cardProvider":"VISA","cardNumber":"**** **** **** 1234","expiryMonth":12,"expiryYear":2099,"@type":"CARD"}],""" +
        """"currencyIsoCode":"EUR","merchantDepositLimits":{"CARD":{"min":10,"max":500}},"quickAmountButtons":[20,50]}"""
    private const val VERSIONS = """{"Android":$VERSION,"iOS":$VERSION}"""
}
