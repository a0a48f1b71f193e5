/*
 * Builds a developer screen that lists each module config from the registry, with a switch for
 * each feature flag, and lets the user clear the locally stored overrides. Flipping a switch
 * updates the registry through setModuleFlag and merges the flag's new value into a map kept in
 * key-value storage under one key. The reset button removes that key. The button's enabled state
 * is re-read from that same key after each write or removal, so it follows the storage rather than
 * the switches. In offline mode, group headers and feature rows are filtered separately, each by
 * its own name list in the companion object.
 */
package com.velnedex.ballybet.features.devconfig.feature

import keyvalue.KeyValueStorage
import app.android.showToastResource
import app.config4.AppBuildConfig
import app.modules.ModuleConfigRegistry
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velnedex.ballybet.R
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.theme.BallyTheme
import com.velnedex.compose.theme.Paddings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt fills the three lateinit fields before onCreateView runs, so the composition can read them
 * directly.
 */
@AndroidEntryPoint(Fragment::class)
class FeatureFragment : Hilt_FeatureFragment() {

    @Inject
    lateinit var sdk: ModuleConfigRegistry

    @Inject
    lateinit var storage: KeyValueStorage

    @Inject
    lateinit var config: AppBuildConfig

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                BallyTheme {
                    val bottomSpacing = 56.dp
                    // This is seeded once per composition from storage, and in this file only the
                    // switch handler and the reset button update it.
                    var localFeatureSwitchingEnabled by remember { mutableStateOf(storage.getBoolean(ALLOW_LOCAL_FEATURE_SWITCHING_KEY)) }

                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Each module config becomes one lazy item holding its header and its
                        // feature rows. The header filter and the row filter are independent, so
                        // in offline mode a row from a group outside coreOfflineFlags can still
                        // appear without its header.
                        items(sdk.moduleConfigs) { featureConfig ->
                            // In offline mode only the core offline groups are listed
                            if ((config.isOfflineMode && featureConfig.name in coreOfflineFlags) || !config.isOfflineMode) {
                                // The group name is capitalized using the first locale of the
                                // current locale list.
                                Text(
                                    text = featureConfig.name.capitalize(LocaleList.current[0]),
                                    modifier = Modifier.padding(Paddings.SmallPadding),
                                    style = MaterialTheme.typography.h5
                                )
                            }
                            // Each pair's first is the flag key, whose name is used for filtering
                            // and whose toString is used for the label and the storage key. Its
                            // second is the value at composition time.
                            for (feature in featureConfig.featureMap.toList()) {
                                // In offline mode only the sports params can be toggled
                                if ((config.isOfflineMode && feature.first.name in sportsFeatureParams) || !config.isOfflineMode) {
                                    // This is seeded from the pair's value only on first
                                    // composition and is remembered by its position in the loop.
                                    // After that the switch keeps its own state, and the reset
                                    // button does not touch it.
                                    var checked by remember { mutableStateOf(feature.second) }
                                    Row(
                                        modifier = Modifier.fillMaxWidth().padding(Paddings.MediumPadding),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(feature.first.toString())
                                        // A change runs in order: the local checked state, the
                                        // registry via setModuleFlag, a read-modify-write of the
                                        // stored map (starting from empty when nothing is stored),
                                        // then a re-read of the key for the button. For example,
                                        // switching a flag off adds or replaces its toString entry
                                        // with false and keeps the other entries.
                                        Switch(
                                            checked = checked,
                                            onCheckedChange = { isChecked ->
                                                checked = isChecked
                                                sdk.setModuleFlag(featureConfig, feature.first, isChecked)
                                                // Remember the override locally so it survives a restart
                                                val localFeatures = (storage.get<Map<String, Boolean>>(ALLOW_LOCAL_FEATURE_SWITCHING_KEY) ?: emptyMap()).toMutableMap()
                                                localFeatures[feature.first.toString()] = isChecked
                                                storage.save(localFeatures, ALLOW_LOCAL_FEATURE_SWITCHING_KEY)
                                                localFeatureSwitchingEnabled = storage.getBoolean(ALLOW_LOCAL_FEATURE_SWITCHING_KEY)
                                            },
                                            colors = SwitchDefaults.colors(
                                                checkedThumbColor = Color.Green,
                                                checkedTrackColor = Color.LightGray,
                                                uncheckedThumbColor = Color.Red,
                                                uncheckedTrackColor = Color.LightGray,
                                                disabledCheckedThumbColor = Color.Green.copy(alpha = ContentAlpha.disabled),
                                                disabledCheckedTrackColor = Color.LightGray.copy(alpha = ContentAlpha.disabled),
                                                disabledUncheckedThumbColor = Color.Red.copy(alpha = ContentAlpha.disabled),
                                                disabledUncheckedTrackColor = Color.LightGray.copy(alpha = ContentAlpha.disabled)
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        // Keeps the last row clear of the reset button
                        item {
                            Spacer(modifier = Modifier.height(bottomSpacing))
                        }
                    }

                    Box(modifier = Modifier.fillMaxSize().padding(Paddings.MediumPadding), contentAlignment = Alignment.BottomCenter) {
                        // Clearing drops every stored override at once. It makes no setModuleFlag
                        // call and leaves the switches as they are.
                        PrimaryButton(
                            text = stringResource(id = R.string.reset_feature_cache),
                            enabled = localFeatureSwitchingEnabled,
                            onClick = {
                                storage.remove(ALLOW_LOCAL_FEATURE_SWITCHING_KEY)
                                localFeatureSwitchingEnabled = storage.getBoolean(ALLOW_LOCAL_FEATURE_SWITCHING_KEY)
                                context.showToastResource(R.string.feature_reset_success)
                            }
                        )
                    }
                }
            }
        }

    companion object {
        /**
         * The save, get, getBoolean and remove calls above all share this key, so changing it
         * leaves any previously stored overrides unreachable.
         */
        private const val ALLOW_LOCAL_FEATURE_SWITCHING_KEY = "local_feature_switching"

        /**
         * In offline mode this is compared with featureConfig.name, and unlisted groups get no
         * header.
         */
        val coreOfflineFlags = listOf(
            "core_offline"
        )

        /**
         * Compared with feature.first.name in offline mode; any other param gets no row then.
         */
        val sportsFeatureParams = listOf(
            "KAMBI_SPORTS_BOOK_MFE_PARAM",
            "ADVANCED_PARLAY_MFE_PARAM",
            "SPORTS_PREVIEW_MFE_PARAM"
        )
    }
}
