package com.velnedex.ballybet.casino.shared.presentation.xmppactions.usecase

/** The game web view client's state; None until a game session runs in it. */
enum class GameWebViewClientState { None }
