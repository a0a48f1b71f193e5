/*
 * Turns the cached lobby games into GameInfoDto JSON for the web view, and the image mapper turns
 * each image url pattern into a url. The result type only records whether the list is empty. Both
 * types carry the serialised list, which Gson writes as [] when it is empty.
 */
package com.velnedex.ballybet.casino.gameinfo.domain.usecase

import app.api.mapper.ResponseMappers
import lobbydata.LobbyDataSource
import app.remote.fetch.SuspendFetcher
import app.gameplay.state.WebViewResult
import webview.GameInfoDto

class PostDfgWebViewEventUseCase(
    private val dfgGameMapper: ResponseMappers,
    private val lobbyDataSource: LobbyDataSource,
) : SuspendFetcher {
    override suspend fun invoke(): WebViewResult {
        val dfgGames = lobbyDataSource.getCachedGames().map {
            GameInfoDto(
                imageUrl = dfgGameMapper.imageMapper.getImageUrl(it.imageUrlPattern.orEmpty()),
                name = it.name,
                representativeColorString = it.backgroundColor,
                title = it.title
            )
        }

        return if (dfgGames.isEmpty()) {
            WebViewResult.NoDfgGames(dfgGameMapper.gson.toJson(dfgGames))
        } else {
            WebViewResult.DfgGames(dfgGameMapper.gson.toJson(dfgGames))
        }
    }
}
