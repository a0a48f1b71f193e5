package intents

import android.content.Context
import android.content.Intent
import com.velnedex.ballybet.core.navigation.models.VerticalType

/** The intent that opens a vertical's activity (the container built it as ActivitySelectionHelper). */
class IntentProvider {
    fun getVerticalIntent(context: Context, verticalType: VerticalType): Intent =
        Intent().setClassName(
            context,
            when (verticalType) {
                VerticalType.CASINO -> "com.velnedex.ballybet.ui.features.casino.view.CasinoActivity"
                VerticalType.SPORTS -> "com.velnedex.ballybet.ui.features.sports.view.SportsActivity"
            }
        )
}
