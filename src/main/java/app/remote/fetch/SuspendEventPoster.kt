package app.remote.fetch

/** Posts the daily free games to the game's web view (GameViewModel's postDfgWebViewEventUseCase). */
interface SuspendEventPoster
