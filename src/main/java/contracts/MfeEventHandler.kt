package contracts

/** The "Android" JavaScript bridge of a micro-app web view: the page posts its messages here. */
interface MfeEventHandler {
    fun postMessage(message: String)
}
