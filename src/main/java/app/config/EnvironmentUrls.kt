/*
 * Holds a set of environment endpoint strings read from JSON by Gson, with each field bound to its
 * JSON key through @SerializedName.
 */
package app.config

import com.google.gson.annotations.SerializedName

/**
 * All seven fields are non-nullable and have no defaults, so Kotlin callers must supply every
 * value.
 */
public data class EnvironmentUrls(
    @SerializedName("domain")
    public val domain: String,
    
    @SerializedName("chat")
    public val chat: String,
    
    @SerializedName("engageChat")
    public val engageChat: String,
    
    @SerializedName("paymentsLobby")
    public val paymentsLobby: String,
    
    @SerializedName("bingoLoggedIn")
    public val bingoLoggedIn: String,
    
    @SerializedName("bingoLoggedOut")
    public val bingoLoggedOut: String,
    
    @SerializedName("gxConsoleEnvironment")
    public val gxConsoleEnvironment: String
)
