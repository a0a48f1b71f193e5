/*
 * Holds view helpers for visibility, dp and sp to pixel conversion, bitmap allocation with retries
 * and a RecyclerView scroll check. displayMetrics is read once from CoreApplication.instance when
 * the object is first used, and every conversion uses those metrics rather than a context passed
 * in.
 */
package com.velnedex.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView
import com.velnedex.core.data.models.enums.VisibilityType
import com.velnedex.core.sdk.CoreApplication

@Suppress("MemberVisibilityCanBePrivate")
object ViewUtils {

    val displayMetrics = CoreApplication.instance.resources.displayMetrics

    @JvmStatic
    fun setVisibility(view: View?, isVisible: Boolean) {
        setVisibility(view, VisibilityType.fromBool(isVisible))
    }

    @JvmStatic
    fun setVisibility(view: View?, visibilityType: VisibilityType) {
        // Any VisibilityType other than VISIBLE or INVISIBLE sets GONE, and a null view is
        // ignored.
        when (visibilityType) {
            VisibilityType.VISIBLE -> view?.visibility = View.VISIBLE
            VisibilityType.INVISIBLE -> view?.visibility = View.INVISIBLE
            else -> view?.visibility = View.GONE
        }
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5, which rounds to 5.
        return Math.round(dpToPxAsFloat(dp))
    }

    @JvmStatic
    fun dpToPxAsFloat(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
    }

    @JvmStatic
    fun spToPx(sp: Float): Int {
        return Math.round(spToPxAsFloat(sp))
    }

    @JvmStatic
    fun spToPxAsFloat(sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics)
    }

    // Retries after a GC when the allocation runs out of memory
    @JvmStatic
    fun createBitmapSafely(width: Int, height: Int, config: Bitmap.Config, @IntRange(from = 1) attempts: Int): Bitmap? {
        // With attempts of n, up to n+1 allocations are tried, because a retry happens while
        // attempts is above zero; once they are spent the result is null.
        try {
            return Bitmap.createBitmap(width, height, config)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            if (attempts > 0) {
                System.gc()
                return createBitmapSafely(width, height, config, attempts - 1)
            }
        }

        return null
    }

    /**
     * True only when the content's total vertical scroll range exceeds the view's height; a null
     * view gives false.
     */
    @JvmStatic
    fun canScrollVertically(view: RecyclerView?) = view?.let { it.computeVerticalScrollRange() > it.height }
            ?: false

    /**
     * getMetrics reads from the given context, while width and height are captured from the shared
     * displayMetrics when this object initialises.
     */
    object ScreenSize {
        fun getMetrics(context: Context): DisplayMetrics {
            return context.resources.displayMetrics
        }

        private val width = displayMetrics.widthPixels

        private val height = displayMetrics.heightPixels
    }
}
