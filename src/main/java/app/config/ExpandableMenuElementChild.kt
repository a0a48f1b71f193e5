/*
 * Describes one child entry under an expandable menu element. Unlike its parent, its relativeUrl
 * is non-nullable, and it adds the disabledForMarketingSuppressedUser flag.
 */
package app.config

import com.google.gson.annotations.SerializedName

public data class ExpandableMenuElementChild(
    
    @SerializedName("title")
    public var title: String,
    
    @SerializedName("relativeUrl")
    public var relativeUrl: String,
    
    @SerializedName("showCloseButton")
    public var showCloseButton: Boolean?,
    
    @SerializedName("disabledForMarketingSuppressedUser")
    public var disabledForMarketingSuppressedUser: Boolean?
)
