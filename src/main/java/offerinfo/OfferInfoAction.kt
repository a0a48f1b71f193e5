package offerinfo

/** What an offer page asks the app to do (OfferInfoJsBridge), and the screen's first effect. */
sealed class OfferInfoAction {
    object Initial : OfferInfoAction()

    object DepositAction : OfferInfoAction()

    object CloseAction : OfferInfoAction()

    data class UrlAction(val url: String) : OfferInfoAction()
}
