package app.lobby.bridge

/**
 * What the live bingo tiles report, handed down beside the game tiles' SlideInputs; its members
 * come with the bingo tiles (src/pending: lobbymain/game/bingo), which alone call them.
 */
interface GameInputs
