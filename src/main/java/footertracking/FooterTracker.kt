package footertracking

/** Tracks the footer's taps: its links (by the name they lead to) and its logos (by their image). */
interface FooterTracker {
    fun trackFooterClick(link: String)

    fun trackLogoClick(image: String)
}
