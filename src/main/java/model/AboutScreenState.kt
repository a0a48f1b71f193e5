package model

/** What the About page shows: the app's name and its version. */
data class AboutScreenState(
    val title: String,
    val version: String,
)
