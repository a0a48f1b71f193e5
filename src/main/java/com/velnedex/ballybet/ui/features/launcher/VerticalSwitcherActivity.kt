package com.velnedex.ballybet.ui.features.launcher

import android.os.Bundle
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import vertical.VerticalProvider

/**
 * Switches vertical: keeps the vertical named by the "vertical+type" extra (a VerticalType name) as
 * the user's choice and opens it. A vertical leaving for the other one starts this and finishes.
 */
class VerticalSwitcherActivity : Hilt_VerticalSwitcherActivity() {

    lateinit var verticalPreferenceProvider: VerticalProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vertical = intent.getStringExtra("vertical+type")
            ?.let { name -> VerticalType.entries.firstOrNull { it.name == name } } ?: VerticalType.CASINO
        verticalPreferenceProvider.setVertical(vertical)
        featureNavigator.navigateToFeature(
            this,
            if (vertical == VerticalType.CASINO) NavigationDestination.CasinoDestination else NavigationDestination.Sports,
        )
        finish()
    }
}
