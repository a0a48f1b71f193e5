/*
 * Carries the settings a game launcher is given, such as hosts, locale, jurisdiction, partner id
 * and feature switches, parsed from JSON by Gson.
 */
package app.config

import com.google.gson.annotations.SerializedName

/**
 * Only miniGameConfig is nullable; Kotlin callers must supply every other field. The property
 * canUseRemoteGameEvents is filled from the key useRemoteGameEvents, so renaming the property
 * keeps parsing intact, but editing the annotation string changes which key fills it. partnerId is
 * a Long, so ids beyond the Int range still parse.
 */
public data class GameLauncherConfiguration(
    
    @SerializedName("chatHost")
    public var chatHost: String,
    
    @SerializedName("country")
    public var country: String,
    
    @SerializedName("currency")
    public var currency: String,
    
    @SerializedName("gameOperator")
    public var gameOperator: String,
    
    @SerializedName("gamesMasterConfigPath")
    public var gamesMasterConfigPath: String,
    
    @SerializedName("gxConsoleHost")
    public var gxConsoleHost: String,
    
    @SerializedName("gxConsoleRemoteLaunchHost")
    public var gxConsoleRemoteLaunchHost: String,
    
    @SerializedName("jurisdiction")
    public var jurisdiction: String,
    
    @SerializedName("language")
    public var language: String,
    
    @SerializedName("partnerId")
    public var partnerId: Long,
    
    @SerializedName("isChatEnabled")
    public var isChatEnabled: Boolean,
    
    @SerializedName("isFunPanelEnabled")
    public var isFunPanelEnabled: Boolean,

    @SerializedName("miniGameConfig")
    public var miniGameConfig: MiniGameConfig?,

    @SerializedName("useRemoteGameEvents")
    public var canUseRemoteGameEvents: Boolean
)
