/*
 * Extension helpers for the lobby UI: inflating layouts, loading remote images into ImageViews
 * with Glide, writing formatted money amounts into TextViews, converting between dp and pixels,
 * and applying remote style objects to images, text and buttons. Both image loaders first resize
 * the view's height when a non-zero size is given, then start a Glide request bound to the
 * application context. Cache keys include Lobby.getGlideSignature(), so a new signature value
 * makes earlier cached entries miss. Button.setStyle colours its GradientDrawable background and
 * then hands text styling to TextView.setStyle.
 */
package com.velnedex.core.legacy.lobby.common

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.facebook.FacebookSdk
import com.velnedex.core.data.models.enums.CURRENCY
import com.velnedex.core.legacy.lobby.casino.PromoLobbyCallback
import com.velnedex.core.legacy.network.model.CasinoPromotion
import com.velnedex.core.legacy.network.model.RemoteButtonStyle
import com.velnedex.core.legacy.network.model.RemoteImageStyle
import com.velnedex.core.legacy.network.model.RemoteTextStyle
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.ColorUtils
import com.velnedex.core.utils.LogUtils
import com.velnedex.core.utils.UserProfileUtils

import java.math.BigDecimal

/**
 * The block is run once; when it returns true, other is appended, and a null other is appended as
 * the text "null", so "a".plusIf(null) { true } gives "anull".
 */
inline fun String.plusIf(other: String?, block: () -> Boolean): String = if (block()) this + other else this

/**
 * Passing this as the parent lets the root's layout params be resolved against it; with
 * attachToRoot false the inflated view is returned unattached.
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * A null URL does nothing: no placeholder is shown and the current image stays. The size is in dp,
 * and 0 keeps the existing height.
 */
fun ImageView.loadImg(imageURL: String?, size: Number = 0f, placeholder: Drawable? = null) {
    val px = size.toFloat()
    if (imageURL != null) {
        if (px != 0f) {
            val params = this.layoutParams
            // For example, size 100 at density 2 sets the height to 200 px.
            params.height = convertDip2Pixels(this.context, px)
            this.layoutParams = params
        }
        val options = RequestOptions()
        options.signature(ObjectKey(Lobby.getGlideSignature()))
        var placementRequest = Glide.with(FacebookSdk.getApplicationContext())
        if (placeholder != null) {
            options.placeholder(placeholder)
        }
        // RESOURCE caches only the decoded, transformed result and not the original download.
        placementRequest
                .load(imageURL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(object : RequestListener<Drawable> {
                    // Returning false in both listener methods lets Glide's normal target handling
                    // run.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .apply(options)
                .into(this)
    }
}

/**
 * Top-level form that converts size to Float and calls the ImageView extension below.
 */
fun loadPromoImage(view: ImageView, imageUrl: String, size: Number, callback: PromoLobbyCallback, promo: CasinoPromotion) =
    view.loadPromoImage(imageUrl, size.toFloat(), callback, promo)

/**
 * Unlike loadImg, this sets no disk cache strategy and always centre-crops. Any load failure is
 * reported for the promo, not only a 404.
 */
fun ImageView.loadPromoImage(imageUrl: String, px: Float, callback: PromoLobbyCallback, promo: CasinoPromotion) {
    if (px != 0f) {
        val params = this.layoutParams
        params.height = convertDip2Pixels(this.context, px)
        this.layoutParams = params
    }
    val options = RequestOptions()
    options.centerCrop()
    options.signature(ObjectKey(Lobby.getGlideSignature()))

    Glide.with(FacebookSdk.getApplicationContext())
            .load(imageUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    callback.on404(promo)
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    return false
                }
            })
            .apply(options)
            .into(this)
}

/**
 * A null amount leaves the text unchanged. A non-numeric amount makes BigDecimal throw
 * NumberFormatException, which is not caught here. A non-blank currency takes precedence over
 * cents.
 */
fun TextView.formatAmount(amount: String?, cents: Boolean = false, currency: String? = null) {
    val venture = CoreApplication.getVentureConfiguration()
    amount?.let { amountNotNull ->
        val jackpotValue = BigDecimal(amountNotNull)
        val formattedValue = if (currency != null && currency.isNotBlank()) {
            venture.getJackpotCurrencyFormat(currency).format(BigDecimal(amount))
        } else {
            // compareTo ignores scale. For example, "0.45" moves to "45" and becomes "45p" for GBP
            // and "45c" otherwise.
            if (cents && jackpotValue.compareTo(BigDecimal.ONE) < 0) {
                val currency = UserProfileUtils.getCurrency(venture)
                val cents = jackpotValue.movePointRight(2).toString()
                when (currency) {
                    CURRENCY.GBP.currencyName -> cents + "p"
                    else -> cents + "c"
                }
            } else {
                CoreApplication.getVentureConfiguration().getUserCurrencyFormat().format(BigDecimal(amount))
            }
        }
        text = formattedValue
    }
}

fun convertDip2Pixels(context: Context, dip: Number): Int {
    val displayMetrics = context.resources.displayMetrics
    // DIP units are multiplied by the display density, and toInt truncates, so 3 dp at density 1.5
    // gives 4.5 and then 4 px.
    val ps = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip.toFloat(), displayMetrics)
    return ps.toInt()
}

/**
 * Both functions compile to a static (Context, Number) method, so the JVM name must differ.
 */
@JvmName("convertDip2PixelsOf")
fun Context.convertDip2Pixels(dip: Number): Int = convertDip2Pixels(this, dip)

fun Float.convertToDp(context: Context): Float {
    // This is the inverse of the dp-to-pixel conversion: 30 px at density 3 gives 10 dp.
    return this / context.resources.displayMetrics.density
}


/**
 * The whole string is replaced, so ".5" becomes "0", not "0.5".
 */
fun String.ignoreStartWithDecimal(): String {
    return if (this.startsWith(".")) {
        "0"
    } else {
        this
    }
}

/**
 * An empty list or a negative index always gives false.
 */
fun <T> List<T>.hasIndex(index: Int): Boolean = index in 0 until size

/**
 * A null style or a null tint leaves the view unchanged. Color.parseColor throws
 * IllegalArgumentException for an unrecognised string, and that is not caught here.
 */
fun ImageView.setStyle(style: RemoteImageStyle?) {
    style?.let {
        it.tintColor?.let {
            this.setColorFilter(Color.parseColor(ColorUtils.getHexCode(it)))
        }
    }
}

fun TextView.setStyle(style: RemoteTextStyle?, assetManager: AssetManager?) {
    style?.let {
        it.color?.let {
            this.setTextColor(Color.parseColor(ColorUtils.getHexCode(it)))
        }
        it.size?.let {
            // setTextSize(float) treats the value as sp.
            this.setTextSize(it.toFloat())
        }
        it.fontFamily?.let { fontFamily ->
            assetManager?.let {
                try {
                    // fontFamily is an asset path. The font is loaded only when an AssetManager is
                    // given, and a failure is logged while the current typeface stays.
                    this.typeface = Typeface.createFromAsset(assetManager, fontFamily)
                } catch (e: Exception) {
                    LogUtils.e("Could not set Onboarding Title font:$e")
                }
            }
        }
    }
}

fun Button.setStyle(style: RemoteButtonStyle?, assetManager: AssetManager?) {
    style?.let {
        val background = this.background
        // Border and background colours apply only to a GradientDrawable background; otherwise
        // they are skipped and only the text style is applied.
        val shapeDrawable = if (background is GradientDrawable) {
            background
        } else {
            null
        }

        it.borderColor?.let {
            // The stroke width is 1 pixel.
            shapeDrawable?.setStroke(1, Color.parseColor(ColorUtils.getHexCode(it)))
        }

        it.backgroundColor?.let {
            shapeDrawable?.setColor(Color.parseColor(ColorUtils.getHexCode(it)))
        }
        // Button is a TextView, so this calls the TextView overload, which ignores a null
        // textStyle.
        this.setStyle(it.textStyle, assetManager)
    }
}

/**
 * Returns alt, by default an empty string, when the receiver is null.
 */
fun String?.safe(alt: String = ""): String {
    return this ?: alt
}
