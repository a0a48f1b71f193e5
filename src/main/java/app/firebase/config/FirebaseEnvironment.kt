/*
 * Gathers the endpoints and settings for one named environment, read from JSON by Gson. The locale
 * is nested as a FirebaseLocale object.
 */
package app.firebase.config

import com.google.gson.annotations.SerializedName

/**
 * Every property is var and has no default, so a constructor call must supply all twelve values.
 * The chat port is an Int kept apart from chatUrl.
 */
internal data class FirebaseEnvironment(

    @SerializedName("name")
    var name: String,

    @SerializedName("websiteName")
    var websiteName: String,

    @SerializedName("baseUrl")
    var baseUrl: String,

    @SerializedName("chatUrl")
    var chatUrl: String,

    @SerializedName("cdnUrl")
    var cdnUrl: String,

    @SerializedName("chatPort")
    var chatPort: Int,

    @SerializedName("paymentsUrl")
    var paymentsUrl: String,

    @SerializedName("helpUrl")
    var helpUrl: String,

    @SerializedName("locale")
    var locale: FirebaseLocale,

    @SerializedName("bingoLoggedIn")
    var bingoLoggedIn: String,

    @SerializedName("bingoLoggedOut")
    var bingoLoggedOut: String,

    @SerializedName("ventureId")
    var ventureId: String,
)
