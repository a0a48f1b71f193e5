/*
 * Holds the title, details, images, background image URL and action title that the granted key of
 * the location configuration supplies.
 */
package app.config

import com.google.gson.annotations.SerializedName

/**
 * The images field is a Kotlin Array, which Gson fills from a JSON array of PermissionImage
 * objects.
 */
public data class GrantPermissionData(
    
    @SerializedName("title")
    public var title: String,
    
    @SerializedName("details")
    public var details: String,
    
    @SerializedName("images")
    public var images: Array<PermissionImage>,
    
    @SerializedName("backgroundImageUrl")
    public var backgroundImageUrl: String,
    
    @SerializedName("actionTitle")
    public var actionTitle: String
)
