/*
 * Groups the Data tiles listed under one lobby configuration key.
 */
package com.velnedex.core.legacy.lobby.casino.model

class FooterData(val lobbyConfigurationKey: String, val tiles: Array<Data>)
