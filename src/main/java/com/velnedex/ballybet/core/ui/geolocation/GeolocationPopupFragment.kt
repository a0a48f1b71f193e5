/*
 * Shows a non-cancelable geolocation dialog built in Compose, which is either a loading view or an
 * error alert depending on two fragment arguments. The injected logo builder feeds the loading
 * view. The view model handles event tracking, opening the location settings and a channel of
 * close events. Values received on the view model's event channel are collected through
 * repeatOnLifecycleState, and each one dismisses the dialog. The OK button sends Unit on the view
 * model's event channel.
 */
package com.velnedex.ballybet.core.ui.geolocation

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import com.velnedex.ballybet.shared.contracts.main.logoprovider.ProductLogoColor
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.DefaultText
import com.velnedex.compose.components.dialog.types.Loading
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.button.DialogButton
import javax.inject.Inject
import kotlinx.coroutines.flow.receiveAsFlow
import app.location.LocationViewModel
import app.config3.LogoUrlBuilder

@AndroidEntryPoint
class GeolocationPopupFragment : DialogFragment() {

    /**
     * Scoped to this fragment through viewModels(), so the same instance is kept across
     * configuration changes.
     */
    private val viewModel: LocationViewModel by viewModels()

    /**
     * Hilt injects this field during attach, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject internal lateinit var logoProvider: LogoUrlBuilder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // DialogFragment creates its dialog before onCreateView, so this block runs when the
        // fragment is shown as a dialog. When dialog is null, the block is skipped.
        dialog?.run {
            // Back presses and outside taps cannot close the popup, so only its own code paths can
            // dismiss it.
            isCancelable = false
            setCanceledOnTouchOutside(false)
            // The transparent window background leaves the Compose dialog as the only visible
            // surface, without the platform's default frame.
            window?.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        }

        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            // receiveAsFlow hands each channel element to a single collector, and dismiss runs
            // once for every value received.
            viewModel.selfRefCopy.eventChannel.receiveAsFlow().collect {
                dismiss()
            }
        }

        // A missing reason falls back to an empty body text instead of throwing.
        val error = requireArguments().getString(EXTRA_ERROR_REASON) ?: ""
        // Zero shows the error popup; any other value is the icon shown while the check is running
        val inProgressIcon = requireArguments().getInt(GEOCOMPLY_IN_PROGRESS)

        val view = ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which ties
            // it to the fragment's view rather than to window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BallyTheme {
                    if (inProgressIcon == 0) {
                        // This runs once when this content enters the composition, not on each
                        // recomposition.
                        LaunchedEffect(Unit) {
                            viewModel.selfRef.trackGeoErrorPopup(
                                FireBaseEventProperty.Action.VIEW,
                                FireBaseEventProperty.EventName.VIEW_GEO_LOCATION_POPUP,
                                FireBaseEventProperty.Label.GEO_LOCATION_POP_UP
                            )
                        }

                        // Both buttons log a click event before acting. OK uses trySend, which
                        // never suspends and only returns a failed result if the channel cannot
                        // take the value.
                        var positiveButton = DialogButton(
                            stringResource(R.string.CORE_ok).uppercase(),
                            action = {
                                viewModel.selfRef.trackGeoErrorPopup(
                                    FireBaseEventProperty.Action.CLICK,
                                    FireBaseEventProperty.EventName.CLICK_GEO_LOCATION_POPUP_OK,
                                    FireBaseEventProperty.Label.GEO_LOCATION_POP_UP_OK
                                )
                                viewModel.selfRef.eventChannel.trySend(Unit)
                            })
                        // This button does not dismiss the popup; it only logs the click and asks
                        // the view model to open the location settings.
                        var negativeButton = DialogButton(
                            stringResource(R.string.CORE_settings).uppercase(),
                            action = {
                                viewModel.selfRef.trackGeoErrorPopup(
                                    FireBaseEventProperty.Action.CLICK,
                                    FireBaseEventProperty.EventName.CLICK_GEO_LOCATION_POPUP_SETTINGS,
                                    FireBaseEventProperty.Label.GEO_LOCATION_POP_UP_SETTINGS
                                )
                                viewModel.selfRef.intentUtils.openLocationSettings()
                            })
                        AlertDialog.DefaultText(
                            titleRes = R.string.CORE_geolocation_disabled,
                            bodyText = error,
                            primaryButton = positiveButton,
                            secondaryButton = negativeButton,
                        )
                    } else {
                        // Here the argument is used as a drawable resource id, passed together
                        // with a logo URL built for the red color.
                        AlertDialog.Loading(logoRes = inProgressIcon, logoUrl = logoProvider.buildLogoUrl(ProductLogoColor.RED))
                    }
                }
            }
        }

        return view
    }

    /**
     * These are the argument keys read in onCreateView. requireArguments throws if the fragment
     * has no bundle, but missing keys default to empty text and zero.
     */
    companion object {
        private const val EXTRA_ERROR_REASON = "extra.error.reason"
        private const val GEOCOMPLY_IN_PROGRESS = "is.geocomply.in.progress"
    }
}
