/*
 * Shows the dev config's maintenance tools as a Compose screen. The fragment builds a ComposeView,
 * wraps its content in the app theme and passes the layout this fragment's view model and the host
 * activity.
 */
package com.velnedex.ballybet.features.devconfig.maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.velnedex.ballybet.features.devconfig.maintenance.views.MaintenanceConstraintLayout
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint

/** The dev config's debug tools page (crash tests, push token, storage, test job, logout, timeout). */
@AndroidEntryPoint
class MaintenanceFragment : Hilt_MaintenanceFragment() {
    private val viewModel: MaintenanceViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // requireActivity() throws when the fragment is detached; the content lambda only runs
            // once the view is composed inside the attached fragment.
            setContent { BallyTheme { MaintenanceConstraintLayout(viewModel, requireActivity()) } }
        }
}
