package com.velnedex.ballybet.casino.lobby.presentation.input

import app.lobby.bridge.GameInputs

/** The lobby's bingo section hands the view model to its tiles as their GameInputs. */
interface IBingoGamesInput : GameInputs
