/*
 * Shows a lobby banner that plays video through the player held by playerWrapper and shows a still
 * image until playback is ready. Tapping the card opens its url as a preview through the view
 * model. The player view factory attaches a PlayerViewListener and hands it the card height state,
 * the screen width, the view and the prepared flag, which this composable reads to size the card
 * and hide the image. When the banner leaves composition, the listener is removed and the player
 * released.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import colors.ColorTokens
import app.player.ui.PlayerViewListener
import player.media.ExoPlayerHolder

/**
 * Renders the Video banner section .here any video contends are plazing in lobby screen
 */
@Suppress("Destructure")
@Composable
fun VideoBanner(
    entity: CasinoSectionModel.SectionItemUrl,
    inputs: LobbyViewModel,
    playerWrapper: ExoPlayerHolder,
    screenWidth: Int,
) {

    // Card height in dp, 100 at first; rememberSaveable keeps the value across activity
    // recreation.
    val cardHeight = rememberSaveable { mutableStateOf(100) }
    // Set to false at first, so the placeholder image shows until this flag turns true.
    val isPlayerPrepared = rememberSaveable { mutableStateOf(false) }
    // Listener attached in the player view factory, detached on dispose
    var playerViewlistener: Player.Listener? = null
    // With a Unit key the effect starts once per entry into composition, and its cleanup runs only
    // when the banner leaves.
    DisposableEffect(Unit) {

        onDispose {
            // The listener stays null if the factory never ran, so run is skipped and only release
            // happens.
            playerViewlistener?.run {
                playerWrapper.exoPlayer.removeListener(this)
            }
            playerWrapper.exoPlayer.release()
        }
    }

    Surface(
        modifier = Modifier
            .padding(PaddingValues(Paddings.MediumPadding))
            .clip(RoundedCornerShape(Paddings.MediumPadding))
            .clickable {
                // With an empty url the tap does nothing.
                if (entity.url.isNotEmpty()) {
                    inputs.handleClick(
                        entity.url, gameId = entity.gameTitle, isPreview = true
                    )
                }
            }
            .background(ColorTokens.BannerBackground)
            .then(Modifier.height(cardHeight.value.dp)),
    ) {

        // The image is drawn before the player view in the same Surface.
        if (isPlayerPrepared.value.not()) {
            renderImage(
                imageURL = entity.imageUrl,
                modifier = Modifier.clip(
                    RoundedCornerShape(
                        Paddings.MediumPadding
                    )
                ),
                scaleType = ContentScale.Fit,
            )
        }

        // This runs on every recomposition, and play is called only while the player is not
        // playing.
        if (playerWrapper.exoPlayer.isPlaying.not()) {
            playerWrapper.exoPlayer.play()
        }
        AndroidView(factory = { ctx ->

            StyledPlayerView(ctx).apply {
                player = playerWrapper.exoPlayer
                useController = false
                // Unless the player reports STATE_READY, the view starts invisible, so no empty
                // video area covers the card.
                visibility = if (Player.STATE_READY != playerWrapper.exoPlayer.playbackState) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                val listener = PlayerViewListener(
                    playerWrapper.exoPlayer,
                    cardHeight,
                    screenWidth,
                    this,
                    isPlayerPrepared,
                )
                playerWrapper.exoPlayer.addListener(listener)
                // Kept so that onDispose can detach this listener from the player.
                playerViewlistener = listener

            }
        }, modifier = Modifier.fillMaxSize(1f))
    }
}
