/*
 * Maps numeric GeoComply error codes to English descriptions and to Android string resources for
 * display. Each enum entry pairs a code with one of the private description constants below and
 * with a resource id. The companion lookups scan all entries in turn. One lookup returns the
 * description text, and the other returns the matching entry, falling back to UNEXPECTED.
 */
package com.velnedex.core.location.model

import com.velnedex.core.R

/**
 * These texts are reached only through the description field of an entry or the fallback text, and
 * they are never localised.
 */
private const val NO_ERROR_DESCRIPTION = "No error"

private const val CANNOT_FIND_MATCHING_DESCRIPTION =
    "Cannot find matching Error code Description"

private const val UNEXPECTED_DESCRIPTION = "Unexpected error occurs"

private const val NETWORK_CONNECTION_DESCRIPTION =
    "The network connection is not available."

private const val SERVER_COMMUNICATION_DESCRIPTION =
    "The server communication failed"

private const val CLIENT_SUSPENDED_DESCRIPTION =
    "The app client account is suspended by administrator at GeoComply Back Office site"

private const val DISABLED_SOLUTION_DESCRIPTION =
    "The geolocation solution is disabled for app client account by administrator at GeoComply Back Office site."

private const val INVALID_LICENSE_FORMAT_DESCRIPTION =
    "The license data are invalid"

private const val CLIENT_LICENSE_UNAUTHORIZED_DESCRIPTION =
    "The license of client was not authorized by GeoComply server"

private const val LICENSE_EXPIRED_DESCRIPTION =
    "The license is expired." +
            "By default license is expired each 24 hours. " +
            "Each operator app should process this error and request a new license from GeoComply License service if receives this error."

private const val INVALID_CUSTOM_FIELDS_DESCRIPTION =
    "The custom fields list provided to SDK is invalid. " +
            "This can be because of mandatory custom field is absent in the list, or format of custom field value is invalid."

private const val REQUEST_CANCELED_DESCRIPTION =
    "The geolocation request was cancelled by the operator app."

/**
 * errorCode is the key that both lookups match on. rscId is the text shown to the user; codes 0,
 * 600, 603, 604 and 605 all share the generic unknown-failure string.
 */
enum class GeoComplyErrorType(val errorCode: Int, val description: String, val rscId: Int) {
    NONE(0, NO_ERROR_DESCRIPTION, R.string.geo_comply_failure_unknown),
    UNEXPECTED(600, UNEXPECTED_DESCRIPTION, R.string.geo_comply_failure_unknown),
    NETWORK_CONNECTION(602, NETWORK_CONNECTION_DESCRIPTION, R.string.geo_comply_network_error),
    SERVER_COMMUNICATION(603, SERVER_COMMUNICATION_DESCRIPTION, R.string.geo_comply_failure_unknown),
    CLIENT_SUSPENDED(604, CLIENT_SUSPENDED_DESCRIPTION, R.string.geo_comply_failure_unknown),
    DISABLED_SOLUTION(605, DISABLED_SOLUTION_DESCRIPTION, R.string.geo_comply_failure_unknown),
    INVALID_LICENSE_FORMAT(606, INVALID_LICENSE_FORMAT_DESCRIPTION, R.string.geo_comply_invalid_licence_format),
    CLIENT_LICENSE_UNAUTHORIZED(607, CLIENT_LICENSE_UNAUTHORIZED_DESCRIPTION, R.string.geo_comply_invalid_licence_unauthorized),
    LICENSE_EXPIRED(608, LICENSE_EXPIRED_DESCRIPTION, R.string.geo_comply_invalid_licence_expired),
    INVALID_CUSTOM_FIELDS(609, INVALID_CUSTOM_FIELDS_DESCRIPTION, R.string.geo_comply_invalid_custom_fields),
    REQUEST_CANCELED(611, REQUEST_CANCELED_DESCRIPTION, R.string.geo_comply_access_denied_location_service_disabled);

    companion object {
        /**
         * Gets error description.
         */
        fun getErrorDescription(errorCode: Int?): String {
            // A null code never matches any entry, so it falls through to the fallback text. A
            // code of 0 returns the description of NONE.
            for (errorType in values()) {
                if (errorCode != null && errorType.errorCode == errorCode) {
                    return errorType.description
                }
            }
            // Reached for null and for any code without an entry, such as 601 or 610.
            return CANNOT_FIND_MATCHING_DESCRIPTION
        }

        /**
         * Gets the error type for a code, falling back to UNEXPECTED when no type matches.
         */
        fun getErrorResourceId(errorCode: Int): GeoComplyErrorType {
            // Code 0 returns NONE here, before the search. The search below then skips NONE, so
            // this check is the only way NONE is returned.
            if (errorCode == NONE.errorCode) return NONE

            // Unknown codes such as 601 or 610 map to UNEXPECTED, whose code is 600.
            return values().find { it != NONE && it.errorCode == errorCode } ?: UNEXPECTED
        }
    }
}
