package app.player.ui

import androidx.compose.runtime.w_2
import com.google.android.exoplayer2.t_2
import kotlin.jvm.internal.Ref
import player.media.ExoPlayerHolder

/**
 * Releases the player and removes its listener, if one was set.
 */
class PlayerReleaseAction(
    private val player: ExoPlayerHolder,
    private val listenerRef: Ref.ObjectRef<t_2.c_2?>
) : w_2 {
    override fun a() {
        player.exoPlayer.u()
        // A null reference means no listener was stored, so only the release happens.
        listenerRef.element?.let {
            player.exoPlayer.p(it)
        }
    }
}
