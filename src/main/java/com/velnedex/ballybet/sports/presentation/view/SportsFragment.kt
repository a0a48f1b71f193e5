/*
 * Hosts the sports screen as a Compose view and collects the view model's UI state when the view
 * is created. Only once that state is Main are the URL handler and MFE manager taken from their
 * providers. They are passed to the screen together with a close callback that finishes the
 * activity. The lifecycle overrides only log their name before calling the superclass.
 */
package com.velnedex.ballybet.sports.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.velnedex.ballybet.sports.presentation.viewmodel.SportsViewModel
import dagger.hilt.android.AndroidEntryPoint
import dependencies.SportsDependency
import contracts.UrlHandler
import javax.inject.Provider
import javax.inject.Inject
import logging.Logger
import model.SportsUiState
import app.mfe.webview.GenericMfeManager

@AndroidEntryPoint
class SportsFragment : Hilt_SportsFragment() {

    /**
     * viewModels() scopes this to the fragment, so the state survives configuration changes but
     * not the fragment's final destruction.
     */
    private val viewModelDelegate: SportsViewModel by viewModels()

    /**
     * Providers defer creation until Main is composed. get() runs on each recomposition in that
     * state, so whether the same instance comes back depends on the binding's scope.
     */
    @Inject
    lateinit var urlHandlerProvider: Provider<UrlHandler>

    @Inject
    lateinit var genericMfeManager: Provider<GenericMfeManager>

    @Inject
    lateinit var dependency: SportsDependency

    override fun onAttach(context: Context) {
        Logger.debug("SPORTS DEBUG lifecycle - onAttach")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug("SPORTS DEBUG lifecycle - onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        Logger.debug("SPORTS DEBUG lifecycle - onStart")
        super.onStart()
    }

    override fun onResume() {
        Logger.debug("SPORTS DEBUG lifecycle - onResume")
        super.onResume()
    }

    override fun onPause() {
        Logger.debug("SPORTS DEBUG lifecycle - onPause")
        super.onPause()
    }

    override fun onStop() {
        Logger.debug("SPORTS DEBUG lifecycle - onStop")
        super.onStop()
    }

    override fun onDestroyView() {
        Logger.debug("SPORTS DEBUG lifecycle - onDestroyView")
        super.onDestroyView()
    }

    override fun onDestroy() {
        Logger.debug("SPORTS DEBUG lifecycle - onDestroy")
        super.onDestroy()
    }

    override fun onDetach() {
        Logger.debug("SPORTS DEBUG lifecycle -  onDetach")
        super.onDetach()
    }

    /**
     * No layout is inflated; onViewCreated fills this view, and its cast relies on it being a
     * ComposeView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view as ComposeView).setContent {
            // The content recomposes on each new state, and the log below runs on every
            // recomposition too.
            val uiState by viewModelDelegate.uiState.collectAsState()
            Logger.debug("SPORTS DEBUG lifecycle - $uiState")

            // Any other state renders nothing. A delegated local can't be smart cast, hence the
            // explicit cast below.
            if (uiState is SportsUiState.Main) {
                val urlHandler = urlHandlerProvider.get()
                val mfeManager = genericMfeManager.get()

                // Closing finishes the whole host activity, not just this fragment.
                SportsScreenComponent(
                    urlHandler = urlHandler,
                    genericMfeManager = mfeManager,
                    viewState = uiState as SportsUiState.Main,
                    closeCallback = { requireActivity().finish() },
                )
            }
        }
    }
}
