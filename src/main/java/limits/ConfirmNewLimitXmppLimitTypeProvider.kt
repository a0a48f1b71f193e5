package limits

/** The XMPP limit types by name, from the site config's headers; empty until the site config loads. */
class ConfirmNewLimitXmppLimitTypeProvider {
    private var limitTypes: Map<String, String> = emptyMap()

    fun updateMap(headers: Map<String, String>?) {
        limitTypes = headers.orEmpty()
    }
}
