/*
 * Shows the external dev-config screen: onCreate sets Compose content that renders
 * ExternalDevConfigScreen inside BallyTheme, and @AndroidEntryPoint lets Hilt inject into it.
 */
package com.velnedex.ballybet.features.devconfig.external

import android.os.Bundle
import androidx.activity.compose.setContent
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ExternalDevConfigActivity : Hilt_ExternalDevConfigActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BallyTheme {
                ExternalDevConfigScreen()
            }
        }
    }
}
