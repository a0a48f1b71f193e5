/*
 * Runs the game search screen: each query change or resume sends the current text and the host's
 * active game name to SearchPresenter, which answers through loadGames to fill SearchListAdapter
 * and toggle the login and no-matches views. Voice search is an optional path: VoiceSearchHelper
 * fills the query text, which goes through the same query listener and search call. The microphone
 * button's selected state, guarded by lock, mirrors whether listening is in progress. A tapped
 * result goes to the hosting activity through OnSearchActionListener when the host implements it;
 * otherwise it is routed directly and tracked.
 */
package com.velnedex.core.legacy.search

import android.Manifest.permission
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnedex.core.R
import com.velnedex.core.data.models.callbacks.OnItemClickListener
import com.velnedex.core.helpers.VoiceSearchHelper
import com.velnedex.core.legacy.lobby.casino.routeGame
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.permission.PermissionHandler
import com.velnedex.core.permission.PermissionResult
import com.velnedex.core.permission.PermissionUtils
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseMVPFragment
import com.velnedex.core.ui.common.LinearVerticalMarginDecorator
import com.velnedex.core.ui.popup.permissionsettings.MissingPermissionDialog
import com.velnedex.core.ui.widgets.UISearchView
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.UserProfileUtils
import com.velnedex.core.utils.ViewUtils
import com.velnedex.core.utils.link.LinkMetadata

class SearchFragment : BaseMVPFragment<SearchPresenter>(), SearchView,
    OnItemClickListener<CasinoGame>,
    PermissionHandler.Callback {

    /**
     * Shared monitor for every read and write of the microphone button's selected state, in the
     * speech callbacks and in the click handler.
     */
    private val lock = Any()
    /**
     * Set in onPause from isChangingConfigurations and read in onResume, so a rotation neither
     * clears the query nor forces focus onto the search field.
     */
    private var screenRotated = false
    /**
     * Once set by a permission request, onResume stops asking the search view to take focus.
     */
    private var requestingAudioPermission = false

    override fun getContentView(): Int = R.layout.fragment_search

    private var loginHeaderText: TextView? = null
    private var textNoMatches: TextView? = null
    private var loginButton: Button? = null
    private var uiSearchView: UISearchView? = null
    private var searchAdapter: SearchListAdapter? = null
    private var buttonMicrophone: View? = null
    private var recycleView: RecyclerView? = null
    private var activeGameName: String? = null
    private var actionListener: OnSearchActionListener? = null
    /**
     * Speech callbacks drive the microphone button: selected while listening, cleared at the end
     * of speech. Recognized text is pushed into the search view.
     */
    private val voiceSearchHelper = VoiceSearchHelper(object : VoiceSearchHelper.Callback {

        override fun onReadyForSpeech() {
            showToast(getString(R.string.text_search_listening))
            synchronized(lock) {
                buttonMicrophone?.isSelected = true
            }
        }

        override fun onEndOfSpeech() {
            synchronized(lock) {
                buttonMicrophone?.isSelected = false
            }
        }

        override fun onSpeechDetected(text: String) {
            // Setting the text is expected to reach onQueryTextChange, so spoken input runs the
            // same search as typed input.
            uiSearchView?.setQueryText(text)
        }
    })

    override fun onCreatePresenter(): SearchPresenter = SearchPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment, with its presenter and voice helper, across configuration changes;
        // only the views are rebuilt.
        retainInstance = true
        // Comes from SearchActivity.start and may be null; it is passed to the presenter with
        // every query.
        activeGameName = requireActivity().intent.getStringExtra("extra.active.game.name")

        searchAdapter = SearchListAdapter(requireContext())
        searchAdapter?.setItemClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only hosts implementing the interface, such as SearchActivity, receive picked games;
        // otherwise onItemClick routes the game itself.
        if (context is OnSearchActionListener) {
            actionListener = context
        }
    }

    override fun onResume() {
        super.onResume()
        updateStatusBarWithColorRes(R.color.status_bar_color_search)

        // With a search view present, the current query is searched again so results stay fresh
        // after returning. Without one, only the login bar is updated, with its default shouldShow
        // of true.
        uiSearchView?.let {
            searchGame(it.query)
        } ?: handleLoginOptionBar()

        // Focus is requested only on a normal resume, not after rotation or after an audio
        // permission request.
        uiSearchView?.updateFocus(!(screenRotated || requestingAudioPermission))
    }

    override fun bindView(view: View) {
        super.bindView(view)
        loginHeaderText = view.findViewById<View>(R.id.search_login_header) as TextView
        textNoMatches = view.findViewById<View>(R.id.text_no_search_results) as TextView
        loginButton = (view.findViewById<View>(R.id.search_login_button) as Button).apply {
            setOnClickListener {
                Router.route("login", LinkMetadata.Internal)
            }
        }

        uiSearchView = (view.findViewById<View>(R.id.gamesSearchView) as UISearchView).apply {
            setOnSearchQueryListener(object : UISearchView.OnSearchQueryListener {
                override fun onQueryTextCleared() {
                    TrackingUtils.trackEvent(
                        TrackingEvent(
                            "App - Search",
                            "Click",
                            "Clear"
                        )
                    )
                }

                override fun onQueryTextChange(newText: String) {
                    // Every text change, including the speech result, triggers a new presenter
                    // search.
                    searchGame(newText)
                }
            })
        }

        val ctx = requireContext()
        val isVoiceSearchFeatureEnabled = RemoteVentureConfigurationManager.isFeatureEnabled(
            RemoteVentureConfigurationManager.Feature.FEATURE_VOICE_SEARCH
        )
        // The microphone is offered only when the remote feature flag is on and the device
        // supports recognition; the helper is initialised only in that case.
        val isSpeechRecognitionAvailable =
            isVoiceSearchFeatureEnabled && voiceSearchHelper.isSpeechRecognitionAvailable(ctx)
        if (isSpeechRecognitionAvailable) {
            voiceSearchHelper.init(ctx)
        }

        buttonMicrophone = view.findViewById<View>(R.id.image_start_speech_recognition)?.apply {
            setOnClickListener { view ->
                synchronized(lock) {
                    // A selected button means listening is active, so a tap stops it; otherwise a
                    // tap starts listening if RECORD_AUDIO is granted, or asks for it and
                    // continues in onResult.
                    when {
                        !view.isSelected -> {
                            if (PermissionUtils.isPermissionGranted(
                                    ctx,
                                    permission.RECORD_AUDIO
                                )
                            ) {
                                startListeningSpeech()
                            } else {
                                requestingAudioPermission = true
                                PermissionHandler(this@SearchFragment)
                                    .requestPermission(ctx, permission.RECORD_AUDIO)
                            }
                        }
                        else -> {
                            voiceSearchHelper.stopListening()
                            view.isSelected = false
                        }
                    }
                }
            }

            // Hidden when voice search is unavailable, so the click handler cannot run without an
            // initialised helper.
            ViewUtils.setVisibility(this, isSpeechRecognitionAvailable)
        }

        recycleView = view.findViewById<RecyclerView?>(R.id.gameSearchResult)?.apply {
            setHasFixedSize(true)
            addItemDecoration(LinearVerticalMarginDecorator(ViewUtils.dpToPx(8f)))
            layoutManager = LinearLayoutManager(ctx)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The keyboard hides as soon as the user starts dragging the result list.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideKeyboard()
                    }
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycleView?.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is attached here, after bindView has found the RecyclerView.
        recycleView?.adapter = searchAdapter
    }

    private fun searchGame(query: String) {
        presenter?.searchGame(
            query,
            activeGameName
        )
    }

    override fun loadGames(games: List<CasinoGame>) {
        searchAdapter?.setItems(games)
        // An empty result list shows the no-matches text when there is a query and the login
        // prompt when there is none; see handleLoginOptionBar.
        handleLoginOptionBar(games.isEmpty())
    }

    override fun onItemClick(item: CasinoGame, position: Int) {
        hideKeyboard()

        val gameSlug = item.name
        // Tracking and the broadcast use a 1-based position, so adapter position 0 becomes "1".
        val gamePosition = "${position + 1}"
        val currentQuery = uiSearchView?.query ?: ""

        // When the host listens and the game has a name, the host handles it without tracking
        // here. Otherwise tracking happens only if routeGame returns true and the name is
        // non-null.
        if (actionListener != null && gameSlug != null) {
            actionListener?.onHandleGameItem(gameSlug, gamePosition, currentQuery)
        } else if (routeGame(gameSlug) && gameSlug != null) {
            TrackingUtils.trackEvent(
                TrackingEvent(
                    "App - Search",
                    "Click",
                    "Game"
                ),
                Pair(TrackingDimensionProvider.Dimension.Section, "Search"),
                Pair(TrackingDimensionProvider.Dimension.Name, gameSlug),
                Pair(TrackingDimensionProvider.Dimension.Position, gamePosition),
                Pair(TrackingDimensionProvider.Dimension.SecondaryName, currentQuery)
            )
        }
    }

    override fun onPause() {
        activity?.let {
            // On a real leave, not a rotation, the query is cleared and the keyboard hidden, so
            // the next visit starts empty.
            screenRotated = it.isChangingConfigurations
            if (this.screenRotated.not()) {
                uiSearchView?.clearQueryText()
                hideKeyboard()
            }
        }
        super.onPause()
    }

    override fun onDetach() {
        // Dropped here so the fragment, which is retained, holds no reference to a detached
        // activity.
        actionListener = null
        super.onDetach()
    }

    override fun onDestroy() {
        voiceSearchHelper.onCleanup()
        super.onDestroy()
    }

    /**
     * enteredQuery is true when the query is empty or the search view is missing. Logged-in users
     * never see the login prompt. For a logged-out user: an empty query shows the login prompt and
     * hides no-matches. A query with results (shouldShow false) hides both. A query with no
     * results (shouldShow true) hides the login prompt and shows no-matches.
     */
    private fun handleLoginOptionBar(shouldShow: Boolean = true) {
        val enteredQuery = TextUtils.isEmpty(uiSearchView?.query)
        when {
            UserProfileUtils.isUserLoggedIn() -> updateLoginButtonVisibility(false)
            else -> updateLoginButtonVisibility(enteredQuery && shouldShow)
        }

        textNoMatches?.visibility = when {
            enteredQuery || shouldShow.not() -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun updateLoginButtonVisibility(shouldShow: Boolean) {
        loginHeaderText?.visibility = when {
            shouldShow -> View.VISIBLE
            else -> View.GONE
        }

        loginButton?.visibility = when {
            shouldShow.not() -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun startListeningSpeech() {
        hideKeyboard()
        voiceSearchHelper.startListening()
        TrackingUtils.trackEvent(
            TrackingEvent(
                "App - Search",
                "Click",
                "Listening Search Speech"
            )
        )
    }

    override fun onResult(results: List<PermissionResult>) {
        // Only the first result is read, as one permission is requested per call. State 0 starts
        // listening, state 2 shows the missing-permission dialog, and any other state does
        // nothing.
        val state = results[0].state
        when (state) {
            0 -> startListeningSpeech()
            2 -> {
                getString(R.string.text_missing_audio_permission_message)
                    .let { MissingPermissionDialog.show(requireActivity().supportFragmentManager, it) }
            }
        }
    }

    companion object {

        fun newInstance() = SearchFragment()
    }
}
