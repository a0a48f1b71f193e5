package app.webmessage.event

/** A message the game page posts to the app through the web view's bridge. */
data class WebMessageEvent(val data: String)
