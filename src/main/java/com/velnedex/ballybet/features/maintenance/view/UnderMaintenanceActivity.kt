/*
 * Shows the maintenance title and message on the splash background colour and watches for the end
 * of maintenance. onCreate reads the parcel from the launcher's bundle and hands it to the view
 * model. It then collects the view model's updates and renders whatever UiState holds. Each update
 * restarts the app and finishes this activity.
 */
package com.velnedex.ballybet.features.maintenance.view

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.maintenance.model.UnderMaintenanceData
import com.velnedex.ballybet.features.maintenance.viewmodel.UnderMaintenanceUiState
import com.velnedex.ballybet.features.maintenance.viewmodel.UnderMaintenanceViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import utils.IntentUtils
import javax.inject.Inject

/**
 * The maintenance screen the launcher clears the task down to while remote config flags
 * maintenance: the flag's title and message; once the flag is lifted the app restarts at its
 * launcher.
 */
@AndroidEntryPoint
class UnderMaintenanceActivity : Hilt_UnderMaintenanceActivity() {
    /**
     * Filled in by the base class's context listener, which runs during super.onCreate, before
     * this field is used.
     */
    @Inject
    lateinit var intentUtils: IntentUtils

    internal val viewModel by viewModels<UnderMaintenanceViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher sends the data inside the bundle that startActivityClearTop carries.
        val args = intent.getBundleExtra(BUNDLE_EXTRA)
        // API 33 added the typed getParcelable. Older versions only have the untyped call, which
        // is deprecated from 33.
        val data = if (Build.VERSION.SDK_INT >= 33) {
            args?.getParcelable(MAINTENANCE_DATA_KEY, UnderMaintenanceData::class.java)
        } else {
            @Suppress("DEPRECATION") args?.getParcelable(MAINTENANCE_DATA_KEY)
        }
        // A missing bundle or parcel still initialises the view model, with an empty title and all
        // else null, so the screen shows blank text instead of failing.
        viewModel.initialize(data ?: UnderMaintenanceData(null, "", null, null, null, null))
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            // Any emitted value triggers the restart, whatever the value is. finish then closes
            // this screen so it is not left behind the restarted app.
            viewModel.updates.collect {
                intentUtils.restartApp(false)
                finish()
            }
        }
        setContent {
            BallyTheme {
                val state by viewModel.uiState.collectAsState()
                // Idle, or any state other than UiState, gives null, so both texts render as empty
                // strings.
                val shown = (state as? UnderMaintenanceUiState.UiState)?.data
                Column(
                    modifier = Modifier.fillMaxSize().background(colorResource(R.color.start_splash_background)).padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(text = shown?.title.orEmpty(), color = Color.White, textAlign = TextAlign.Center)
                    Text(text = shown?.message.orEmpty(), color = Color.White, textAlign = TextAlign.Center)
                }
            }
        }
    }

    /**
     * Keys shared with the launcher: the bundle extra, and the maintenance parcel inside that
     * bundle.
     */
    companion object {
        const val MAINTENANCE_DATA_KEY = "MAINTENANCE_DATA_KEY"
        const val BUNDLE_EXTRA = "BALLY_BUNDLE_EXTRA"
    }
}
