/*
 * Holds text label layout settings and gives them value equality: two styles are equal when every
 * property matches, and the hash combines the same properties.
 */
package app.style

import graphics.Alignment
import graphics.Gravity
import graphics.LayoutModifier

class TextStyle(
    val label: String,
    val items: List<PromotionsMeta>,
    val maxLines: Int,
    val leadingIcon: LayoutModifier?,
    val iconSize: Float,
    val trailingIcon: LayoutModifier?,
    val paddingStart: Float,
    val paddingEnd: Float,
    val gravity: Gravity,
    val alignment: Alignment,
    val lineSpacing: Float,
    val letterSpacing: Float,
    val topPadding: Float,
    val bottomPadding: Float,
) : BaseStyle() {

    /**
     * Uses exact class matching, so an instance of any subclass never equals a TextStyle.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || TextStyle::class.java != other.javaClass) return false
        other as TextStyle
        if (label != other.label) return false
        // Icons and the remaining fields use their own equality, and the comparison stops at the
        // first difference.
        if (leadingIcon != other.leadingIcon) return false
        if (iconSize != other.iconSize) return false
        if (trailingIcon != other.trailingIcon) return false
        if (paddingStart != other.paddingStart) return false
        if (paddingEnd != other.paddingEnd) return false
        if (gravity != other.gravity) return false
        if (alignment != other.alignment) return false
        if (lineSpacing != other.lineSpacing) return false
        if (letterSpacing != other.letterSpacing) return false
        if (topPadding != other.topPadding) return false
        if (bottomPadding != other.bottomPadding) return false
        if (maxLines != other.maxLines) return false
        // List equality is element by element and depends on order, so the same items in another
        // order make two styles unequal.
        if (items != other.items) return false
        return true
    }

    /**
     * Folds each property in with the multiplier 31; for example, a label hash of 2 and an items
     * hash of 5 give 31*2+5 = 67 before the icons are added.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + items.hashCode()
        // A null icon contributes 0, so it hashes the same as an icon whose hash is 0.
        result = 31 * result + (leadingIcon?.hashCode() ?: 0)
        result = 31 * result + iconSize.hashCode()
        result = 31 * result + (trailingIcon?.hashCode() ?: 0)
        result = 31 * result + paddingStart.hashCode()
        result = 31 * result + paddingEnd.hashCode()
        result = 31 * result + gravity.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + lineSpacing.hashCode()
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + topPadding.hashCode()
        result = 31 * result + bottomPadding.hashCode()
        result = 31 * result + maxLines.hashCode()
        return result
    }
}
