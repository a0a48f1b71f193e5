/*
 * A developer screen that lists every MicroAppDevItems entry and opens the tapped entry's URL in a
 * web view. The fragment's whole UI is a ComposeView whose setContent block builds a themed lazy
 * column. Hilt injects the navigator when the fragment attaches, before onCreateView runs, and the
 * click handlers depend on it.
 */
package com.velnedex.ballybet.features.devconfig.microapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.LocaleList
import com.velnedex.ballybet.ui.features.featurenavigator.FeatureNavigatorImpl
import com.velnedex.compose.theme.Paddings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MicroAppFragment : Hilt_MicroAppFragment() {

    /**
     * Filled by Hilt field injection; as a lateinit, reading it before injection throws.
     */
    @Inject
    lateinit var navigator: FeatureNavigatorImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                com.velnedex.compose.theme.BallyTheme {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(1.0f)
                    ) {
                        // One row per enum constant, in declaration order; `it` inside the block
                        // is the current constant.
                        items(MicroAppDevItems.values()) {
                            Box(
                                modifier = Modifier.clickable {
                                    // requireContext is evaluated at tap time, not when the row is
                                    // composed, so it uses the context the fragment is attached to
                                    // at that moment.
                                    navigator.launchWebView(requireContext(), it.url, false)
                                }
                            ) {
                                // Upper-cases only the first character, using the first locale in
                                // the current list, so "sports" would show as "Sports".
                                Text(
                                    // title text transformed for the current locale
                                    it.title.capitalize(LocaleList.current[0]),
                                    modifier = Modifier.padding(Paddings.LargePadding),
                                    style = MaterialTheme.typography.subtitle1
                                )

                                // The divider sits inside the clickable Box, so tapping it also
                                // opens the URL.
                                Divider(color = Color.White)
                            }
                        }

                    }
                }
            }
        }
    }
}
