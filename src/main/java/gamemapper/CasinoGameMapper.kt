/*
 * Builds a CasinoGameItem.Game from a cached lobby entry. A missing title or name becomes an empty
 * string. The image url comes from ImageMapper, using the buckets in ExtraWrapper and the layout
 * direction. Flag and promo visibility come from VisibilityChecker.
 */
package gamemapper

import app.lobby.support.VisibilityChecker
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import lobby.buckets.ExtraWrapper

/** A cached lobby game as a game tile, its image sized by the lobby's buckets. */
object CasinoGameMapper {
    fun map(
        cache: CasinoGameCache,
        extras: ExtraWrapper,
        imageMapper: ImageMapper,
        visibilityUtil: VisibilityChecker,
        isHorizontalLayout: Boolean,
    ): CasinoGameItem.Game {
        // The login state is read once, as a snapshot value, at mapping time.
        val loggedIn = imageMapper.gamePlayUseCase.userSession.isLoggedIn.value
        // Logged-out players get loggedOutImgUrlPattern when it is set; otherwise imgUrlPattern is
        // used. For example, logged out with loggedOutImgUrlPattern null gives imgUrlPattern.
        val pattern = cache.loggedOutImgUrlPattern?.takeIf { !loggedIn } ?: cache.imgUrlPattern
        return CasinoGameItem.Game(
            title = cache.gameTitle.orEmpty(),
            name = cache.gameName.orEmpty(),
            imageUrl = imageMapper.map(
                pattern,
                ImageMapper.createParams(false, isHorizontalLayout, extras.imageBuckets),
                extras.bucket
            ),
            flagVisible = visibilityUtil.canShowFlag(cache.loggedInOnly),
            promoVisible = visibilityUtil.canShowPromo(cache.promoTag),
        )
    }
}
