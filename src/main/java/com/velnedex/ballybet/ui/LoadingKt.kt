package com.velnedex.ballybet.ui

/** Whether the web registration page has finished loading (the web view client's signal). */
enum class LoadingKt {
    Shown,
    Hidden,
}
