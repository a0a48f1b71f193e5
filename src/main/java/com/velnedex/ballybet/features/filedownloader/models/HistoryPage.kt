package com.velnedex.ballybet.features.filedownloader.models

/**
 * The account history pages whose downloads get a fixed file name (as the venture app's download
 * manager names them): the W2G tax form, the self-exclusion form and the game history.
 */
enum class HistoryPage(val regex: Regex, val fileName: String) {
    W2G_PAGE_REGEX("/myaccount/taxhistory:view/([0-9a-zA-Z])*".toRegex(), "W2GForm.pdf"),
    SELF_EXCLUDED_PAGE_REGEX("/myaccount/responsiblegaming/selfexclusionsubmit:downloadpdf".toRegex(), "SelfExcludeForm.pdf"),
    GAME_HISTORY_PAGE_REGEX("/myaccount/gaminghistory.gaminghistory.downloadcsv".toRegex(), "GameHistory.csv"),
}
