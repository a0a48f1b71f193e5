/*
 * Answers a web view game info request by fetching each requested game id, dropping entries whose
 * name is empty, and returning the rest as GameInfoDto JSON. Since GetGameInfoUseCase returns
 * defaults instead of failing, a single failed id does not fail the whole request.
 */
package com.velnedex.ballybet.casino.gameinfo.domain.usecase

import app.api.mapper.ResponseMappers
import app.remote.fetch.SuspendRequestHandler
import app.remote.fetch.SuspendStringFetcher
import app.gameplay.state.WebViewResult
import webview.GameInfoDto
import webview.WebViewEvent

class PostGameInfoWebViewEventUseCase(
    private val dfgGameMapper: ResponseMappers,
    private val getGameInfoUseCase: SuspendStringFetcher,
) : SuspendRequestHandler {
    override suspend fun invoke(request: WebViewEvent.GameInfoRequest): WebViewResult? {
        // A request with null game ids yields null, not an empty result.
        val gameIdsNames = request.gameIds ?: return null

        // The suspending fetches run one after another inside map, so the JSON keeps the request's
        // id order.
        val dfgGames = gameIdsNames
            .map { getGameInfoUseCase.invoke(it) }
            .filter { it.name.isNotEmpty() }
            .map {
                GameInfoDto(
                    imageUrl = dfgGameMapper.imageMapper.getImageUrl(it.imageUrlPattern.orEmpty()),
                    name = it.name,
                    representativeColorString = it.backgroundColor,
                    title = it.title
                )
            }

        return WebViewResult.GameInfo(dfgGameMapper.gson.toJson(dfgGames))
    }
}
