/*
 * Receives JSON messages that game page JavaScript sends through postMessage, and turns each one
 * into app actions on the main thread. The init block creates one PublishSubject per Debouncable
 * value and subscribes a single handler to each. postMessage parses the message, maps its event
 * name to a Debouncable and pushes it into that subject. The handlers route within the app, save
 * game preferences, mark the game busy or idle, destroy the WebView, or load a new URL into it.
 * The CASH handler saves a cash-mode flag, and GAME_COMPLETED later reads that flag to decide
 * whether to run a jackpot check.
 */
package com.velnedex.core.legacy.chimera

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.jackpot.JackpotManager
import com.velnedex.core.legacy.chimera.ChimeraGameEventHandler.Debouncable.*
import com.velnedex.core.legacy.chimera.model.GameEvent
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.link.LinkMetadata
import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.On
import uk.co.elrara.android.boilerplate.utils.rx.schedule

class ChimeraGameEventHandler(@JvmField val webView: WebView,
                              @JvmField val gameName: String) {

    /**
     * Holds exactly one subject for every Debouncable value, so the getValue lookup in postMessage
     * always finds an entry.
     */
    @JvmField
    val eventSubjects: Map<Debouncable, PublishSubject<GameEvent>>

    init {
        val subjects = mutableMapOf<Debouncable, PublishSubject<GameEvent>>()

        for (enum in Debouncable.values()) {
            subjects[enum] = PublishSubject.create()
        }

        // Each subject gets its own subscription, so events of one type are handled in arrival
        // order, independently of other types.
        for ((event, subject) in subjects) {
            subject
                    .doOnNext { Boilerplate.logger.d(this, "Emitting game event $event") }
                    .schedule(observeOn = On.MainThread)
                    .subscribe({
                        when (event) {
                            HOME -> {
                                // The empty path is passed to the router before the WebView is
                                // destroyed, so the app leaves the game screen.
                                Router.route("", LinkMetadata.Internal)
                                webView.destroy()
                            }
                            DEPOSIT -> {
                                if (!CoreApplication.getVentureConfiguration().useUnicornWrapper){
                                    Router.route("myaccount/deposit", LinkMetadata.Internal)
                                }
                            }
                            LOGIN -> {
                                Router.route("/login", LinkMetadata.Internal)
                            }
                            CASH -> {
                                // The flag is saved even when the router call below is skipped,
                                // and GAME_COMPLETED reads it later to gate performJackpotCheck.
                                SharedPreferenceManager.isCashMode.save(true)
                                if (!CoreApplication.getVentureConfiguration().useUnicornWrapper){
                                    Router.route("/service/game/play/$gameName", LinkMetadata.Internal)
                                }
                            }
                            URL -> {
                                if (!CoreApplication.getVentureConfiguration().useUnicornWrapper){
                                    // A missing or non-string "url" entry skips the whole branch
                                    // without logging.
                                    it.payload["url"]?.asString?.let { gameUrl ->
                                        if (it.payload["showGameInfo"]?.asBoolean == true) {
                                            Router.route("", LinkMetadata.Internal)
                                            Lobby.presentGameInfo(gameUrl)
                                            webView.destroy()
                                        } else if (isWebUrl(gameUrl)) {
                                            loadUrl(gameUrl)
                                        } else {
                                            Boilerplate.logger.d(this, "Ignoring URL with unsupported scheme")
                                        }
                                    }
                                }
                            }
                            LOAD_GAME -> {
                                it.payload["gamekey"]?.asString?.let { gameKey ->
                                    Router.route("/service/game/play/$gameKey", LinkMetadata.Internal)
                                }
                            }
                            GAME_COMPLETED -> {
                                Chimera.gameBusy(false)

                                if (CoreApplication.getVentureConfiguration()
                                                .communityJackpotsEnabled && RemoteVentureConfigurationManager.isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_COMMUNITY_JACKPOT)) {

                                    // The jackpot check needs both configuration switches and the
                                    // cash-mode flag set by a previous CASH event.
                                    if (SharedPreferenceManager.isCashMode.get(false)) {
                                        performJackpotCheck()
                                    }
                                }
                            }
                            GAME_STARTED -> Chimera.gameBusy(true)
                            GAME_PLAY_LIFECYCLE -> {
                                // Any other "type" value, or a missing one, changes nothing.
                                if (it.payload["type"]?.asString  == "gameplayFinished") {
                                    Chimera.gameBusy(false)
                                } else if(it.payload["type"]?.asString == "gameplayStarted") {
                                    Chimera.gameBusy(true)
                                    GameDataStoreManager.syncGamesAvailability()
                                }
                            }
                            SOUND_ON -> SharedPreferenceManager.gameSoundPreference.save(true)
                            SOUND_OFF -> SharedPreferenceManager.gameSoundPreference.save(false)
                            // SET_BALANCE has a subject but no branch of its own, so it falls
                            // through to the empty else.
                            READY -> {
                                if (it.payload["isCommunityAvailable"]?.asBoolean==true){
                                    Chimera.enableChatInGame()
                                }
                            }
                            else -> {}
                        }
                    }, { e ->
                        Boilerplate.logger.e(this, e, "An error occurred while trying to debounce JS events")
                    })
        }

        eventSubjects = subjects
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    /**
     * Queues the load on the WebView's thread and stores the URL in its tag first. Returns post's
     * result, which is true when the runnable was queued.
     */
    fun loadUrl(gameUrl: String): Boolean {
        return webView.post {
            webView.tag = gameUrl
            webView.loadUrl(gameUrl)
        }
    }


    /**
     * WebView calls this method from its JavaScript bridge thread, not the main thread, which is
     * why handling happens in the subscribers rather than here.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        // A null parse result ends the call with no event emitted.
        val gameEvent = Gson().fromJson(message, GameEvent::class.java) ?: return

        // Event names are matched exactly and case-sensitively; unknown names map to null and are
        // dropped.
        val event: Debouncable? = when (gameEvent.event) {
            "ready" -> READY
            "showLogin" -> LOGIN
            "showDeposit" -> DEPOSIT
            "showHome" -> HOME
            "playCashMode" -> CASH
            "gameStarted" -> GAME_STARTED
            "gameCompleted" -> GAME_COMPLETED
            "loadGame" -> LOAD_GAME
            "setBalance" -> SET_BALANCE
            "soundOn" -> SOUND_ON
            "soundOff" -> SOUND_OFF
            "loadUrl" -> URL
            "gameplayLifecycle" -> GAME_PLAY_LIFECYCLE
            else -> null
        }



        event?.let { eventSubjects.getValue(it).onNext(gameEvent) }
    }

    fun performJackpotCheck() {
        JackpotManager.jackpotManagerInstance.prepareBonusGame(gameName)
    }


    enum class Debouncable {
        DEPOSIT, HOME, CASH, URL, LOGIN, GAME_STARTED, GAME_COMPLETED,
        LOAD_GAME, SOUND_ON, SOUND_OFF, SET_BALANCE, GAME_PLAY_LIFECYCLE, READY
    }
}
