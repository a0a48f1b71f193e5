/*
 * Turns strings into formatted amounts and styled, clickable text for TextViews. HTML is parsed
 * with the platform Html class, using legacy mode on API 24 and later. Each link span is then
 * replaced by a blue ClickableSpan that either passes its href to Router.route or runs an action
 * the caller supplies. The email helpers build such a link from string resources, with an action
 * that opens a send chooser.
 */
package com.velnedex.core.utils

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velnedex.core.data.models.enums.CURRENCY
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.link.LinkMetadata
import com.google.code.regexp.Matcher
import com.google.code.regexp.Pattern
import java.math.BigDecimal
import uk.co.elrara.android.boilerplate.Boilerplate

object StringUtils {

	/**
	 * Uses matches(), so the whole input must fit the pattern and a partial match returns false;
	 * the pattern is compiled again on every call.
	 */
	@JvmStatic
	fun validateExpression(regex: String, input: CharSequence): Boolean =
		getExpressionMatcher(regex, input).matches()

	@JvmStatic
	fun getExpressionMatcher(regex: String, input: CharSequence): Matcher =
		Pattern.compile(regex).matcher(input)

	@JvmStatic
	fun formatAmount(amount: String, withSymbol: Boolean = true, removeCurrency: Boolean = false): String {
		return if (TextUtils.isEmpty(amount)) {
			""
		} else {
			// BigDecimal throws NumberFormatException on anything but a plain number, so an amount
			// carrying a currency name or symbol needs removeCurrency set to true.
			CoreApplication.ventureConfiguration.getUserCurrencyFormat(withSymbol)
				.format(BigDecimal((if (removeCurrency) removeCurrencyFromString(amount) else amount)))
		}
	}

	/**
	 * Only anchors become clickable. Each URLSpan is swapped for a ClickableSpan and a blue colour
	 * span over the same range, so a tap passes its href to Router.route. Null input returns null.
	 */
	@JvmStatic
	fun getClickableString(s: String?): SpannableString? {
		if (s == null) return null
		@Suppress("DEPRECATION")
		val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)
		} else {
			Html.fromHtml(s)
		}
		val string = SpannableString(spanned)
		for (span in string.getSpans(0, string.length, URLSpan::class.java)) {
			val start = string.getSpanStart(span)
			val end = string.getSpanEnd(span)
			val spannableString = object : ClickableSpan() {
				override fun onClick(view: View) {
					Router.route(span.url, LinkMetadata.Internal)
				}
			}
			// Removing the URLSpan leaves the new ClickableSpan as the only link on this range.
			string.removeSpan(span)
			string.setSpan(spannableString, start, end, 0)
			string.setSpan(ForegroundColorSpan(Color.BLUE), start, end, 0)
		}
		return string
	}

	@JvmStatic
	fun getColoredString(view: TextView, firstText: String, secondString: String, firstColorId: Int, secondColorId: Int): Spannable {
		view.setText(" " + firstText + secondString, TextView.BufferType.SPANNABLE)
		// The cast holds because the text was set with BufferType.SPANNABLE, so the spans land on
		// the view's own text.
		val s: Spannable = view.text as Spannable
		val startFirst = 0
		// For firstText "Ab" and secondString "cd", the text is " Abcd", the first colour covers 0
		// to 3 and the second covers 3 to 5.
		val endFirst = firstText.length + 1
		val startSecond = endFirst
		val endSecond = s.length
		val firstColor: Int = ContextCompat.getColor(Boilerplate.getContext(), firstColorId)
		val secondColor: Int = ContextCompat.getColor(Boilerplate.getContext(), secondColorId)
		// The text was set with a leading space, so the first colour covers the space and firstText
		// (one character more than firstText) and the second colour the rest.
		s.setSpan(ForegroundColorSpan(firstColor), startFirst, endFirst, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		s.setSpan(ForegroundColorSpan(secondColor), startSecond, endSecond, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		return s
	}

	fun setClickableEmail(formatId: Int, mailId: Int, view: TextView) {
		val context = view.context
		val spannableString = getSpanableStringForEmail(formatId, mailId, context)
		view.text = spannableString
		// Without LinkMovementMethod the ClickableSpan receives no taps.
		view.movementMethod = LinkMovementMethod.getInstance()
	}

	fun getSpanableStringForEmail(formatId: Int, mailId: Int, context: Context): SpannableString? {
		val emailID = context.getString(mailId)
		val mailTo = "<a href=\"mailto:$emailID\">"
		// The format resource gets the opening anchor and the closing tag as its first two
		// arguments, so it must place the linked words between those two placeholders in that
		// order.
		val str = context.getString(formatId, mailTo, "</a>")
		return getClickableStringCustomAction(str, getEmailAction(emailID, context))
	}

	fun getEmailAction(email: String?, context: Context): () -> Unit = { handleEmailAddress(email, context) }

	fun handleEmailAddress(email: String?, context: Context) {
		// EXTRA_EMAIL prefills the recipient, and the chooser lets the user pick the mail app.
		val intent = Intent(Intent.ACTION_SEND).apply {
			type = "text/plain"
			putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
		}
		context.startActivity(Intent.createChooser(intent, "Send mail"))
	}

	/**
	 * Works like getClickableString, but every link runs customAction and its href is ignored.
	 */
	fun getClickableStringCustomAction(s: String?, customAction: () -> Unit): SpannableString? {
		if (s == null) return null
		@Suppress("DEPRECATION")
		val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)
		} else {
			Html.fromHtml(s)
		}
		val string = SpannableString(spanned)
		for (span in string.getSpans(0, string.length, URLSpan::class.java)) {
			val start = string.getSpanStart(span)
			val end = string.getSpanEnd(span)
			val spannableString = object : ClickableSpan() {
				override fun onClick(view: View) {
					customAction.invoke()
				}
			}
			string.removeSpan(span)
			string.setSpan(spannableString, start, end, 0)
			string.setSpan(ForegroundColorSpan(Color.BLUE), start, end, 0)
		}
		return string
	}

	/**
	 * Only the first occurrence of clickableString is underlined and made clickable; null s
	 * returns null.
	 */
	fun getUnderlinedClickableString(s: String?, clickableString: String, action: () -> Unit): SpannableStringBuilder? {
		s ?: return null
		val spanned = SpannableStringBuilder(s)
		spanned.setSpan(object : ClickableSpan() {
			override fun onClick(widget: View) = action.invoke()
			override fun updateDrawState(ds: TextPaint) {
				ds.isUnderlineText = true
			}
		}, s.indexOf(clickableString), s.indexOf(clickableString) + clickableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		return spanned
	}

	/**
	 * Returns false when the remote custom properties or their section id list is missing.
	 */
	fun isCustomSectionId(sectionId: String?): Boolean {
		return RemoteVentureConfigurationManager.customProperties
			?.customSectionIds
			?.any { it == sectionId } ?: false
	}

	fun removeCurrencyFromString(amount: String): String {
		var newAmount = amount
		// For each currency, its name and then its symbol are removed wherever they appear. The
		// result is trimmed, so a symbol, a space and "12.50" becomes "12.50".
		for (cur in CURRENCY.values()) {
			newAmount = newAmount.replace(cur.currencyName, "").replace(cur.symbol, "")
		}
		return newAmount.trim()
	}

	fun getHtmlSpannedString(string: String): Spanned {
		@Suppress("DEPRECATION")
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY)
		} else {
			Html.fromHtml(string)
		}
	}

	/**
	 * Null text gives false; the inner return exits the function with the result of contains.
	 */
	fun notNullContains(text: String?, other: String): Boolean {
		return text?.run {
			return this.contains(other)
		} ?: false
	}

}
