/*
 * Holds settings read by Gson for the one-time-code flow: links and paths, a code validity and a
 * remember-days count, both kept as strings, and three optional switches for resending codes and
 * remembering the device. Every field is mutable and starts null, so a key missing from the JSON
 * reads as null rather than false or zero. equals compares the fields in the same order that
 * hashCode folds them.
 */
package app.config

import com.google.gson.annotations.SerializedName

class OtpConfiguration {
    @SerializedName("noAccessPhoneNumberFAQLink")
    var noAccessPhoneNumberFAQLink: String? = null

    /**
     * A string, not a number; any arithmetic on it needs a parse first, and the same holds for
     * rememberDays.
     */
    @SerializedName("otpCodeValidity")
    var otpCodeValidity: String? = null

    @SerializedName("pelveDexMockWrapperPath")
    var pelveDexMockWrapperPath: String? = null

    /** The OTP setup page's manifest, handed to the page when it has loaded. */
    @SerializedName("manifestUrl")
    var manifestUrl: String? = null

    @SerializedName("pelveDexWrapperPath")
    var pelveDexWrapperPath: String? = null

    @SerializedName("rememberDays")
    var rememberDays: String? = null

    /**
     * The three switches are nullable Booleans with three states, true, false and unset; a check
     * such as == true treats unset as off.
     */
    @SerializedName("resendOtpEnabled")
    var resendOtpEnabled: Boolean? = null

    @SerializedName("rememberThisDeviceEnabled")
    var rememberThisDeviceEnabled: Boolean? = null

    @SerializedName("rememberThisDeviceCheckedByDefault")
    var rememberThisDeviceCheckedByDefault: Boolean? = null

    /**
     * Fields are compared one at a time and the first mismatch returns false; a switch matches
     * only when both sides hold the same value or both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtpConfiguration) return false

        if (noAccessPhoneNumberFAQLink != other.noAccessPhoneNumberFAQLink) return false
        if (otpCodeValidity != other.otpCodeValidity) return false
        if (pelveDexMockWrapperPath != other.pelveDexMockWrapperPath) return false
        if (manifestUrl != other.manifestUrl) return false
        if (pelveDexWrapperPath != other.pelveDexWrapperPath) return false
        if (rememberDays != other.rememberDays) return false
        if (resendOtpEnabled != other.resendOtpEnabled) return false
        if (rememberThisDeviceEnabled != other.rememberThisDeviceEnabled) return false
        if (rememberThisDeviceCheckedByDefault != other.rememberThisDeviceCheckedByDefault) return false

        return true
    }

    /**
     * All nine fields are folded with 31 in declaration order. A null field adds 0, so objects
     * that are equal always hash equal.
     */
    override fun hashCode(): Int {
        // Worked example: if only resendOtpEnabled is true, the first six steps leave 0, then
        // true's hash, 1231, is multiplied by 31 twice, giving 1231 * 961 = 1182991.
        var result = noAccessPhoneNumberFAQLink?.hashCode() ?: 0
        result = 31 * result + (otpCodeValidity?.hashCode() ?: 0)
        result = 31 * result + (pelveDexMockWrapperPath?.hashCode() ?: 0)
        result = 31 * result + (manifestUrl?.hashCode() ?: 0)
        result = 31 * result + (pelveDexWrapperPath?.hashCode() ?: 0)
        result = 31 * result + (rememberDays?.hashCode() ?: 0)
        result = 31 * result + (resendOtpEnabled?.hashCode() ?: 0)
        result = 31 * result + (rememberThisDeviceEnabled?.hashCode() ?: 0)
        result = 31 * result + (rememberThisDeviceCheckedByDefault?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OtpConfiguration(noAccessPhoneNumberFAQLink=$noAccessPhoneNumberFAQLink, otpCodeValidity=$otpCodeValidity, pelveDexMockWrapperPath=$pelveDexMockWrapperPath, pelveDexWrapperPath=$pelveDexWrapperPath, rememberDays=$rememberDays, resendOtpEnabled=$resendOtpEnabled, rememberThisDeviceEnabled=$rememberThisDeviceEnabled, rememberThisDeviceCheckedByDefault=$rememberThisDeviceCheckedByDefault)"
    }
}
