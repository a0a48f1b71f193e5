/*
 * Shows EmailVerificationPopupFragment over an UnderMaintenanceActivity under Robolectric. It
 * checks that the popup records itself as shown and cannot be cancelled. It then swaps in a resend
 * use case wired to a MockWebServer and clicks the resend button. The server answers the
 * remote-config path with a config body and every other path with a quoted string. localNetwork
 * builds the real request stack against the mock server, and envelope builds stored member data.
 * click finds a Compose node by its text and invokes the nearest clickable ancestor, while idle
 * advances the main looper in short steps so posted and briefly delayed work runs.
 */
package com.velnedex.ballybet.core.ui.emailverification

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.attribution.HeadersProvider
import app.network.RetrofitProvider
import app.session.SessionStorageImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.velnedex.ballybet.features.maintenance.model.UnderMaintenanceData
import com.velnedex.ballybet.features.maintenance.view.UnderMaintenanceActivity
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.shared.contracts.account.MemberStorageEnvelope
import com.velnedex.ballybet.shared.contracts.account.PhoneNumberStorageEnvelope
import cookies.HeaderParser
import encoding.JsonEncoding
import http.HttpRequestService
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.runBlocking
import login.session.NetworkLoginHolder
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reporting.NetworkErrorReporter
import sdk.localEnvironment
import storage.InMemoryStorage
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EmailVerificationPopupFragmentTest {
    private val server = MockWebServer().apply {
        // Only the exact path "/remote-config" gets the config body. The maintenance value in that
        // body is itself a JSON string, and every other request, the resend included, gets
        // "\"sent\"".
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                request.path == "/remote-config" -> MockResponse().setBody("""{"under_maintenance_npe":"{\"isEnabled\":true}"}""")
                else -> MockResponse().setBody("\"sent\"")
            }
        }
    }
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun thePopupMarksItselfShownAndResendsTheEmailToTheMember() {
        // Remote config fetches are pointed at the mock server before the activity is built.
        FirebaseRemoteConfig.sourceUrl = server.url("/remote-config").toString()
        // The activity is only a host, and the intent carries maintenance data under the
        // activity's own key.
        val intent = Intent(context, UnderMaintenanceActivity::class.java)
            .putExtra(UnderMaintenanceActivity.MAINTENANCE_DATA_KEY, UnderMaintenanceData("m", "t", null, null, null, null))
        val activity = Robolectric.buildActivity(UnderMaintenanceActivity::class.java, intent).setup().get()
        val popup = EmailVerificationPopupFragment()
        // show commits the fragment transaction asynchronously, and idle() lets it and the first
        // composition run.
        popup.show(activity.supportFragmentManager, "email-verification")
        idle()

        // Injected by the fragment component; the view marked the popup shown in the app's login storage.
        assertTrue(popup.emailVerifiedUseCase.loginStorage.isEmailVerifiedPopupShown)
        // A non-cancelable popup cannot be dismissed by back or by an outside touch.
        assertFalse(popup.isCancelable)

        // The member's session against the local server.
        val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
        val member = SessionStorageImpl(storage, storage)
        // setMemberData suspends, so runBlocking waits for the member to be stored before the
        // click.
        runBlocking { member.setMemberData(envelope("player@example.com")) }
        // The use case is replaced after the popup is shown, and the click then goes through this
        // holder.
        popup.resendEmailUseCase = NetworkLoginHolder(localNetwork(), member)

        click(popup, "Resend e-mail")
        // Remote-config fetches may be queued ahead of the resend, so they are skipped. A
        // five-second timeout returns null, which ends the sequence, and first then throws
        // NoSuchElementException.
        val resend = generateSequence { server.takeRequest(5, TimeUnit.SECONDS) }.first { it.path != "/remote-config" }
        // The member's name goes into the path unencoded, as the last segment.
        assertEquals("/service/resendemail/player@example.com", resend.path)
        // Clicking resend also removes the popup from the fragment manager.
        assertTrue(activity.supportFragmentManager.fragments.none { it === popup })
    }

    /**
     * Builds the real request factory over Retrofit and OkHttp, with the base URL taken from the
     * mock server's environment.
     */
    private fun localNetwork(): NetworkRequestFactoryImpl {
        val environment = localEnvironment(server)
        // Header methods returning a Map get an empty map, and all others get an empty string.
        val headers = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HeadersProvider::class.java)) { _, method, _ ->
            if (method.returnType == Map::class.java) emptyMap<String, String>() else ""
        } as HeadersProvider
        val service = RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit().create(HttpRequestService::class.java)
        return NetworkRequestFactoryImpl(service, headers, JsonConverter(), environment, HeaderParser(), UrlUtils(context), NetworkErrorReporter())
    }

    /**
     * Only the name varies. The other positional fields are fixed, with an id of 7 and a mobile
     * phone entry.
     */
    private fun envelope(name: String) = MemberStorageEnvelope(
        7, "false", null, null, name, null, null, null, null, null, true, false, null,
        PhoneNumberStorageEnvelope(1, "", "mobile"), null, null, null, null,
    )

    private fun click(popup: EmailVerificationPopupFragment, text: String) {
        // The dialog has its own window, so the Compose root is searched for under the dialog's
        // decor view, not the activity's.
        val root = composeRoot(popup.requireDialog().window!!.decorView)!!
        // Buttons show their titles in capitals.
        val node = root.semanticsOwner.getAllSemanticsNodes(true).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) }
        }
        // The walk starts at the matched node itself and climbs parents until a node carries
        // OnClick, since the text may sit in a child of the clickable element.
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Three 50 ms steps advance the main looper 150 ms in total, so short delayed posts also run.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Depth-first search that returns the first ViewRootForTest found, or null if the tree has
     * none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
}
