/*
 * Describes one menu entry parsed from JSON that can expand into child entries; only title is
 * non-nullable, so the other fields may be null.
 */
package app.config

import com.google.gson.annotations.SerializedName

/**
 * The fields are var, so an entry can be changed after parsing.
 */
public data class ExpandableMenuElement(
    
    @SerializedName("defaultExpanded")
    public var defaultExpanded: Boolean?,
    
    @SerializedName("relativeUrl")
    public var relativeUrl: String?,
    
    @SerializedName("title")
    public var title: String,
    
    @SerializedName("showCloseButton")
    public var showCloseButton: Boolean?,
    
    @SerializedName("children")
    public var children: List<ExpandableMenuElementChild>?
)
