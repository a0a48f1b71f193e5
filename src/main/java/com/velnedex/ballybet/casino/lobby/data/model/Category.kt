package com.velnedex.ballybet.casino.lobby.data.model

/** A lobby category of the lobby's menu: its id opens its sections. */
data class Category(val id: String, val title: String, val name: String?, val iconUrl: String?)
