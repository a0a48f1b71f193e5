package app.player.ui

import android.view.View
import androidx.compose.runtime.V_2
import com.google.android.exoplayer2.i_2
import com.google.android.exoplayer2.t_2
import com.google.android.exoplayer2.ui.StyledPlayerView
import video.VideoSize

class PlayerViewListener(
    private val player: i_2,
    private val aspectRatioState: V_2<Int>,
    private val screenWidth: Int,
    private val playerView: StyledPlayerView,
    private val visibilityState: V_2<Boolean>,
) : t_2.c_2 {
    override fun c(videoSize: VideoSize) {
        if (!player.F())
            player.I()
        val videoWidth = videoSize.width
        // A zero width would divide by zero below, so the height keeps its last value until a real
        // size arrives.
        if (videoWidth == 0)
            return
        val videoHeight = videoSize.height
        // this is how to maintain aspect ratio for a player whose width is known
        val resizeHeight = (screenWidth * videoHeight / videoWidth)
        aspectRatioState.setValue(resizeHeight)
    }

    override fun r(playbackState: Int) {
        // show the view once the playback state is 3
        if (3 == playbackState) {
            playerView.visibility = View.VISIBLE
            visibilityState.setValue(true)
        }
        player.j()
    }
}
