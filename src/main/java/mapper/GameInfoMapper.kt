/*
 * Turns a game-info API response into an ApiResult. A successful body with data becomes a Success
 * holding a GameInfoEntity, whose image URL ImageMapper builds for the lobby bucket. Any other
 * outcome becomes a Failure.
 */
package mapper

import android.graphics.Color
import api.ApiResponse
import api.ApiResult
import api.ApiSuccess
import api.ErrorState
import app.gameinfo.GameInfoEntity
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import game.info.GameInfo
import lobby.buckets.Bucket

/** The game information response as the game info screen shows it: its image sized by the lobby bucket. */
class GameInfoMapper(private val imageMapper: ImageMapper) {

    /**
     * A null response, a success whose data is null, and any body that is neither ApiSuccess nor
     * ErrorState all fail with IllegalStateException. An ErrorState keeps its own throwable.
     */
    fun toGameInfo(response: ApiResponse<GameInfo?>?, bucket: Bucket): ApiResult<GameInfoEntity> =
        when (val body = response?.body) {
            is ApiSuccess -> body.data?.let { ApiResult.Success(it.toEntity(bucket)) }
                ?: ApiResult.Failure(IllegalStateException("no game info"))
            is ErrorState -> ApiResult.Failure(body.throwable)
            else -> ApiResult.Failure(IllegalStateException("no game info"))
        }

    /**
     * The info image uses infoImgUrlPattern when it is non-null, otherwise imgUrlPattern. It is
     * always mapped as horizontal and not tall, and its height is the bucket's wideHeight. The
     * demo and real flags are false when the URL is null or empty.
     */
    private fun GameInfo.toEntity(bucket: Bucket) = GameInfoEntity(
        name = name,
        title = title,
        hasDemoUrl = !demoUrl.isNullOrEmpty(),
        hasRealUrl = !realUrl.isNullOrEmpty(),
        infoImgUrl = imageMapper.map(
            infoImgUrlPattern ?: imgUrlPattern,
            ImageMapper.createParams(shouldUseTallImage = false, isHorizontalLayout = true, buckets = emptyList()),
            bucket
        ),
        imageHeight = bucket.wideHeight.toFloat(),
        // A missing or unreadable colour leaves the status bar as it is (transparent).
        representativeColor = runCatching { Color.parseColor(representativeColor) }.getOrDefault(Color.TRANSPARENT),
        representativeColorString = representativeColor,
        minBet = minBet,
        maxBet = maxBet,
        infoDetails = infoDetails,
        introductionContent = introductionContent,
        howToPlayContent = howToPlayContent,
        imageUrlPattern = imgUrlPattern,
        gameSkin = gameSkin,
    )
}
