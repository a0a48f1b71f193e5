package com.velnedex.ballybet.casino.game.domain.provider

/** Which of a game's urls is asked for: the real-money launch or the demo. */
enum class GameUrlType { Launch, Demo }
