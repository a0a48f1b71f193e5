/*
 * Sets up the account settings screen from a LayoutBinding and finds the NavHostFragment in
 * fragmentContainer. It then collects headerState from its view model. Each header value goes to a
 * HeaderCollector, which draws into the binding's compose view. This means binding must be
 * assigned before collection starts.
 */
package com.velnedex.ballybet.features.settings.presentation.accountsettings.views

import about.AboutViewModel
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.binding.LayoutBinding
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountSettingsActivity : Hilt_AccountSettingsActivity() {

    lateinit var binding: LayoutBinding

    private val viewModel: AboutViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LayoutBinding.inflate(layoutInflater)

        // The cast throws if fragmentContainer holds no NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        navHostFragment.navController

        // The content view to be set
        setContentView(binding.root)

        repeatOnLifecycleState(Lifecycle.State.CREATED) {
            // Each collected value rebuilds the header through HeaderCollector, which reads this
            // activity's binding.
            viewModel.headerState.collect(HeaderCollector(this@AccountSettingsActivity))
        }
    }
}
