package rf

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velnedex.compose.theme.ballyColors

/** Background of the SoldaVan menu's header. */
@Composable
fun menuBackground(): Color = ballyColors().menuItemBackground
