/*
 * Gson fills bucket from the JSON field bucket; it is null when that field is absent.
 */
package app.userbucket

import com.google.gson.annotations.SerializedName

data class UserBucket(
    @SerializedName("bucket") val bucket: String?
)
