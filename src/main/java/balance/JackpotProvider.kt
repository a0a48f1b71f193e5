package balance

/** Takes the balance a micro-app reports (SET_BALANCE). */
interface JackpotProvider {
    fun setBalance(balance: Float)
}
