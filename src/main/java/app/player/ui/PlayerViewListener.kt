package app.player.ui

import android.view.View
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.video.VideoSize

class PlayerViewListener(
    private val player: ExoPlayer,
    private val aspectRatioState: MutableState<Int>,
    private val screenWidth: Int,
    private val playerView: StyledPlayerView,
    private val visibilityState: MutableState<Boolean>,
) : Player.Listener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        if (!player.isPlaying)
            player.play()
        val videoWidth = videoSize.width
        // A zero width would divide by zero below, so the height keeps its last value until a real
        // size arrives.
        if (videoWidth == 0)
            return
        val videoHeight = videoSize.height
        // this is how to maintain aspect ratio for a player whose width is known
        val resizeHeight = (screenWidth * videoHeight / videoWidth)
        aspectRatioState.value = resizeHeight
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // show the view once the playback state is 3 (ready)
        if (3 == playbackState) {
            playerView.visibility = View.VISIBLE
            visibilityState.value = true
        }
        // A player that went idle (a failed load) is prepared again; otherwise this does nothing.
        player.prepare()
    }
}
