// Stand-in for FullStory's Compose helpers (the session-recording SDK, which no registry serves):
// recording is off here, so unmasking leaves the modifier as it is.
package com.fullstory.compose

import androidx.compose.ui.Modifier

fun Modifier.fsUnmask(): Modifier = this
