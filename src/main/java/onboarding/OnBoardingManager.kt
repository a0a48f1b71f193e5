package onboarding

/** Onboarding status and its cookie-consent step; the ballybet OnBoardingManager implements it. */
interface OnBoardingManager {
    fun markOnBoardingCompleted()
    fun shouldShowCookieConsent(): Boolean
    fun isOnBoardingCompleted(): Boolean
    /** The onboarding pages, or null when the document is missing or incomplete. */
    suspend fun getOnBoardingConfiguration(): OnBoardingConfig?
}
