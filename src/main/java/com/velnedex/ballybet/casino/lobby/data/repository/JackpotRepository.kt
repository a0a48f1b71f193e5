package com.velnedex.ballybet.casino.lobby.data.repository

import network.JackpotNetworkApi
import datasource.JackpotDataSource
import api.ApiSuccess
import jackpot.ExtraDataKey
import jackpot.ExtraDataValue
import jackpot.Jackpot
import jackpot.JackpotExtrasProvider
import network.JackpotsResponse

class JackpotRepository(
    private val jackpotNetworkApi: JackpotNetworkApi,
    private val jackpotExtrasProvider: JackpotExtrasProvider
) : JackpotDataSource {

    override suspend fun getJackpotsByProvider(
        dataKey: ExtraDataKey,
        group: String
    ): List<Jackpot> {
        val response = jackpotNetworkApi.fetchJackpots(dataKey, group)

        // Returns an empty list when the request does not succeed, and extras for dataKey are left
        // untouched.
        return (response.body as? ApiSuccess<JackpotsResponse>)?.data?.let {
            val extras = ExtraDataValue(
                name = group,
                count = it.details.count ?: 0,
                amount = it.details.amount ?: 0.0,
                isFeatured = it.details.flags?.isFeatured ?: false,
                isNew = it.details.flags?.isNew ?: false,
                // The group's currency (the lobby's legendary total is formatted in it)
                currencyCode = group,
            )

            // Keyed only by dataKey, so a later fetch for the same key with another group replaces
            // these extras.
            jackpotExtrasProvider.extras.put(dataKey, extras)

            // Each jackpot is kept under its id (the key its tickers and tiles follow), in the
            // group's currency; a missing count or amount in the totals becomes 0.
            val jackpots = it.details.entries.map { value ->
                Jackpot(
                    id = value.id,
                    name = value.name,
                    amount = value.amount ?: 0.0,
                    type = value.type,
                    level = value.level,
                    description = value.description ?: "",
                    gameName = value.id,
                    provider = dataKey,
                    currency = group
                )
            }

            jackpots
        } ?: emptyList()
    }
}
