package app.gameplay.state

/** What the game screen dispatches to the game's web view next; the list results carry JSON. */
sealed class WebViewResult {
    object Loading : WebViewResult()
    object Ready : WebViewResult()
    object Error : WebViewResult()
    object Reload : WebViewResult()
    object GameInterrupted : WebViewResult()
    object SoundOn : WebViewResult()
    object SoundOff : WebViewResult()
    object GameHistory : WebViewResult()
    data class DfgGames(val json: String) : WebViewResult()
    data class NoDfgGames(val json: String) : WebViewResult()
    data class GameInfo(val json: String) : WebViewResult()
}
