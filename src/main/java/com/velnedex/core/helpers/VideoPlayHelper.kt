/*
 * Plays a looping video from a URL in a VideoView and tells a callback whether it loaded. play()
 * shows the view and starts loading. When the video is prepared, the listener starts looping
 * playback and reports success, while an error hides the view and reports failure. stop() acts
 * only while the video is loading or playing.
 */
package com.velnedex.core.helpers

import android.net.Uri
import android.view.View
import android.widget.VideoView

class VideoPlayHelper(private val videoView: VideoView, private val callback: Callback) {

    private var playing = false
    private var loading = false

    init {
        videoView.setOnPreparedListener { player ->
            loading = false
            playing = true
            player.isLooping = true
            player.start()
            callback.onLoad(true)
        }

        videoView.setOnErrorListener { _, _, _ ->
            videoView.visibility = View.GONE
            callback.onLoad(false)
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            true
        }
    }

    fun play(url: String) {
        videoView.visibility = View.VISIBLE
        loading = true
        videoView.setVideoURI(Uri.parse(url))
        videoView.requestFocus()
    }

    fun stop() {
        if (playing || loading) {
            playing = false
            loading = false
            videoView.visibility = View.GONE
            videoView.stopPlayback()
        }
    }

    interface Callback {
        fun onLoad(success: Boolean)
    }
}
