/*
 * Builds a JSON constraint set in content, with one object for each keyed reference. withAnchor
 * fetches that object through getOrCreate and runs a ConstraintScope block on it, so the block's
 * writes land in content. Equality and hash use content alone.
 */
package constraintlayout

import androidx.constraintlayout.core.parser.CLParsingException
import json.JsonObject

abstract class ConstraintSetBuilder2(extends: JsonObject? = null) {

    /**
     * Rolling hash that changes only through updateHash and plays no part in equals or hashCode.
     */
    var hashState = 0

    init {
        ArrayList<Any>()
    }

    /**
     * When extends is null, content starts as an empty object.
     */
    val content = extends?.copy() ?: JsonObject(CharArray(0))

    val initialCapacity = 1000
    var capacity = initialCapacity

    /**
     * Looks up by e.key.toString(), so keys with equal strings share one object; a missing or
     * non-object entry is replaced by an empty object before the checked cast.
     */
    fun getOrCreate(e: KeyedItem): JsonObject {
        val key = e.key.toString()
        val obj = content.getOrNull(key)
        if (obj !is JsonObject) {
            content.put(key, JsonObject(CharArray(0)))
        }
        val element = content.get(key)
        return element as? JsonObject ?: throw CLParsingException(
            "no object found for key <$key>, found [${element.typeName()}] : $element",
            content,
        )
    }

    fun withAnchor(ref: ConstrainedReference, block: ConstraintScope.() -> Unit) {
        ConstraintScope(
            scope = ref.scope,
            json = getOrCreate(ref),
        ).block()

    }

    /**
     * Example: from 0, updateHash(3) gives 3, then updateHash(4) gives 3*1009+4 = 3031, kept below
     * 1000000007.
     */
    fun updateHash(i: Int) {
        hashState = (hashState * 1009 + i) % 1000000007
    }

    /**
     * Equality covers id, index and reference together, and HorizontalAnchor repeats the same
     * rules.
     */
    class VerticalAnchor(val anchorId: Any, val index: Int, val reference: ConstrainedReference){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerticalAnchor) return false
            if (anchorId != other.anchorId) return false
            if (index != other.index) return false
            if (reference != other.reference) return false
            return true
        }

        override fun hashCode(): Int {
            var result = anchorId.hashCode()
            result = 31 * result + index
            result = 31 * result + reference.hashCode()
            return result
        }

        override fun toString(): String {
            return "VerticalAnchor(id=$anchorId, index=$index, reference=$reference)"
        }
    }

    class HorizontalAnchor(val anchorId: Any, val index: Int, val reference: ConstrainedReference) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HorizontalAnchor) return false
            if (anchorId != other.anchorId) return false
            if (index != other.index) return false
            if (reference != other.reference) return false
            return true
        }

        override fun hashCode(): Int {
            var result = anchorId.hashCode()
            result = 31 * result + index
            result = 31 * result + reference.hashCode()
            return result
        }

        override fun toString(): String {
            return "HorizontalAnchor(id=$anchorId, index=$index, reference=$reference)"
        }
    }

    /**
     * Subclass type and hashState are ignored, so builders with equal content compare equal.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConstraintSetBuilder2) return false
        return content == other.content
    }

    final override fun hashCode(): Int {
        return content.hashCode()
    }


}
