/*
 * Wraps a single ExoPlayer so lists can carry players as holders.
 */
package player.media

import com.google.android.exoplayer2.ExoPlayer

class ExoPlayerHolder(val exoPlayer: ExoPlayer)
