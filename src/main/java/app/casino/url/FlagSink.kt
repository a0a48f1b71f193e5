package app.casino.url

/** Where the game's sound setting is set (the game screen's toggle). */
interface FlagSink
