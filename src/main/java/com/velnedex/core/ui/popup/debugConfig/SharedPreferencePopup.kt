/*
 * Shows a debug dialog listing stored preference values, one row per key that
 * RemoteVentureConfigurationManager supplies. show() creates a new instance and adds it to the
 * given FragmentManager. Once the view exists, onViewCreated finds the ComposeView in the inflated
 * layout and hosts the Compose UI there. Popup draws a lazy list inside a white rounded card, in
 * this order: a title, one TextRow per key with the value SharedPreferenceManager returns for it,
 * and a button that closes the dialog.
 */
package com.velnedex.core.ui.popup.debugConfig

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.ui.utils.PopupButton
import com.velnedex.core.ui.utils.TextRow
import com.google.accompanist.appcompattheme.AppCompatTheme

class SharedPreferencePopup : BaseDialogFragment() {

    /**
     * The inflated layout must contain a ComposeView with id compose_view, because onViewCreated
     * looks it up by that id.
     */
    override fun getContentView() = R.layout.popup_sharedprefrence_layout

    companion object {
        fun show(fm: FragmentManager) {
            // Each call shows a fresh instance, so calling this twice stacks two dialogs under the
            // same tag.
            SharedPreferencePopup().show(fm, "shared-preference-popup")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // AppCompatTheme maps the activity's AppCompat theme onto MaterialTheme, so the h5 title
        // style follows the app theme.
        view.findViewById<ComposeView>(R.id.compose_view).setContent {
            AppCompatTheme {
                Popup()
            }
        }
    }

    @Composable
    fun Popup() {
        LazyColumn(
            modifier = Modifier.background(Color.White, RoundedCornerShape(10.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The key list is fetched inside the list's content block, so it is read again
            // whenever that block recomposes.
            val sharedpreferenceKeys = RemoteVentureConfigurationManager.getSharedpreferenceKeys()
            item {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 2.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    text = getString(R.string.shared_preference_title_popup),
                    style = MaterialTheme.typography.h5
                )
            }
            // One row per configured key, showing its stored value
            items(sharedpreferenceKeys) { key ->
                TextRow(title = "$key:", value = SharedPreferenceManager.getSharedPreferenceValue(key))
            }
            // The button is the last list item, so with many keys it only appears after scrolling
            // to the end.
            item {
                PopupButton(title = stringResource(id = R.string.shared_preference_dismiss_button_popup)) { dismiss() }
            }
        }
    }
}
