/*
 * Holds the language and country pair that FirebaseEnvironment nests under its locale key.
 */
package app.firebase.config

import com.google.gson.annotations.SerializedName

internal data class FirebaseLocale(

    @SerializedName("language")
    var language: String,

    @SerializedName("country")
    var country: String,
)
