package styles

import androidx.compose.ui.unit.dp

/** Shadow of card-like rows (the labelled checkbox). */
val cardElevation = 2.dp
