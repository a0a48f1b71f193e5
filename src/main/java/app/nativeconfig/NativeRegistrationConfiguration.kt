package app.nativeconfig

/**
 * Holds one downloaded registration suite. Nothing here checks that navigationMap paths name ids
 * present in sections or screens, and requestBody stays a raw Json string.
 */
data class NativeRegistrationConfiguration(
    /**
     * Describe common UI logic, which is applied to registration form.
     */
    val common: CommonConfiguration,
    /**
     * Describe downloaded navigation map to move between screens and fill registration request body.
     * The key is option value (begin with target section name) and the value is a full path to section screen.
     */
    val navigationMap: Map<String, List<String>>,
    /**
     * Describe UI and body sections of the downloaded registration suite.
     */
    val sections: List<SectionConfiguration>,
    /**
     * Describe UI and body screens of the downloaded registration suite.
     */
    val screens: List<ScreenConfiguration>,
    /**
     * Used as the main body values shared between UI screens.
     * The value is a Json Body as a String.
     */
    val requestBody: String
)
