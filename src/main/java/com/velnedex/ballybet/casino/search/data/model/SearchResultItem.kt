package com.velnedex.ballybet.casino.search.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Model to represent a search result item.
 *
 * @property categories the categories that this game is associated to.
 * @property name the name of this game.
 * @property title the title of this game.
 * @property imgUrlPattern the pattern to select the image representing this game.
 * @property loggedOutImgUrlPattern the pattern to select the image representing this game if the player is not logged in.
 * @property loggedInOnly indicates if this game is accessible to logged in players only.
 */
class SearchResultItem(

    @field:SerializedName("categories")
    var categories: List<String>,

    @field:SerializedName("name")
    var name: String,

    @field:SerializedName("title")
    var title: String,

    @field:SerializedName("imgUrlPattern")
    var imgUrlPattern: String? = null,

    @field:SerializedName("loggedOutImgUrlPattern")
    var loggedOutImgUrlPattern: String? = null,

    @field:SerializedName("loggedInOnly")
    var loggedInOnly: Boolean? = null
) : Serializable {

    /**
     * Two items are equal only when all six fields match; categories compare by content, not by
     * list identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultItem) return false
        if (this.categories != other.categories) return false
        if (this.name != other.name) return false
        if (this.title != other.title) return false
        if (this.imgUrlPattern != other.imgUrlPattern) return false
        if (this.loggedOutImgUrlPattern != other.loggedOutImgUrlPattern) return false
        if (this.loggedInOnly != other.loggedInOnly) return false
        return true
    }

    /**
     * Folds the same six fields as equals, in order: ((h1*31 + h2)*31 + …)*31 + h6. A null field
     * adds 0, so h1 followed by two nulls gives h1*961.
     */
    override fun hashCode(): Int =
        listOf(
            categories,
            name,
            title,
            imgUrlPattern,
            loggedOutImgUrlPattern,
            loggedInOnly
        ).fold(0) { acc, value ->
            if (value == null) acc * 31
            else acc * 31 + value.hashCode()
        }

    /**
     * Lists every field that equals compares, so logged items show all of them.
     */
    override fun toString() = buildString {
        append("SearchResultItem(")
        append("categories=$categories, ")
        append("name=$name, ")
        append("title=$title, ")
        append("imgUrlPattern=$imgUrlPattern, ")
        append("loggedOutImgUrlPattern=$loggedOutImgUrlPattern, ")
        append("loggedInOnly=$loggedInOnly)")
    }
}
