/*
 * Turns HTML or plain strings into Compose AnnotatedStrings for display. Each builder parses the
 * text with Html.fromHtml only when containsHtmlTags finds a tag, copies the plain characters,
 * then walks every Android span and re-adds bold, italic, underline, colour and link spans as
 * Compose styles at the same offsets. The deprecated builder attaches links as UrlAnnotations,
 * optionally rewritten through urlMap, while getAnnotatedHTMLStringWithLinks attaches
 * LinkAnnotation.Url with an optional listener; both style links through startLinkAppearance. The
 * String extensions wrap these builders, and parseMarkdownToHtml turns a small Markdown subset
 * into tags that containsHtmlTags then detects.
 */
package com.velnedex.compose.ext

import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.velnedex.compose.theme.ballyColors

@OptIn(ExperimentalTextApi::class)
@Deprecated("Use getAnnotatedHTMLStringWithLinks instead")
@Composable
fun getAnnotatedHTMLString(
    text: String,
    urlMap: Map<String, String> = emptyMap(),
    inheritStyle: Boolean = false,
): AnnotatedString {
    // The colour is read during composition and is one of the remember keys below, so a different
    // link colour rebuilds the result.
    val color = ballyColors().link
    val spanned = remember(text) {
        // Html.fromHtml runs only when a tag is found, so plain text keeps its whitespace and
        // entities such as "&amp;" stay literal.
        if (text.containsHtmlTags()) Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        else SpannedString(text)
    }
    // Rebuilt when the parsed text, color, inheritStyle or urlMap changes.
    return remember(spanned, color, inheritStyle, urlMap) {
        buildAnnotatedString {
            // spanned.toString() has the same length and offsets as spanned, so each span's start
            // and end can be reused directly as AnnotatedString ranges.
            append(spanned.toString())
            val len = spanned.length
            // Asking for Any returns every span. Types not matched below, and StyleSpans with
            // other styles such as NORMAL, add nothing.
            val spans = spanned.getSpans(0, len, Any::class.java)
            spans.forEach { span ->
                val spanStart = spanned.getSpanStart(span)
                val spanEnd = spanned.getSpanEnd(span)
                // Nested tags give separate spans over the same range, and each adds its own
                // style. For example, <b><i>x</i></b> yields a bold range and an italic range over
                // x, and the two combine.
                when (span) {
                    is StyleSpan -> when (span.style) {
                        Typeface.BOLD -> addStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold),
                            start = spanStart,
                            end = spanEnd
                        )

                        Typeface.ITALIC -> addStyle(
                            style = SpanStyle(fontStyle = FontStyle.Italic),
                            start = spanStart,
                            end = spanEnd
                        )

                        Typeface.BOLD_ITALIC -> addStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                            start = spanStart,
                            end = spanEnd
                        )
                    }

                    is UnderlineSpan -> addStyle(
                        style = SpanStyle(textDecoration = TextDecoration.Underline),
                        start = spanStart,
                        end = spanEnd
                    )

                    is ForegroundColorSpan -> addStyle(
                        style = SpanStyle(
                            color = Color(span.foregroundColor)
                        ), start = spanStart, end = spanEnd
                    )

                    is URLSpan -> {
                        // Style the link text and attach its (possibly remapped) URL
                        addStyle(
                            style = startLinkAppearance(
                                color = color,
                                inheritStyle = inheritStyle
                            ),
                            start = spanStart,
                            end = spanEnd
                        )
                        // urlMap is looked up by the exact href, and an href missing from the map
                        // is kept. With urlMap {"a" to "b"}, href "a" becomes "b" and "c" stays
                        // "c".
                        addUrlAnnotation(
                            UrlAnnotation(urlMap[span.url] ?: span.url),
                            start = spanStart,
                            end = spanEnd
                        )
                    }
                }
            }
        }
    }
}

/**
 * Does the same conversion as getAnnotatedHTMLString, but links become LinkAnnotation.Url entries
 * that Compose text handles on click. Each href is used unchanged, since there is no urlMap here.
 * With a null listener, Compose's default URI handling opens the link.
 */
@Composable
fun getAnnotatedHTMLStringWithLinks(
    text: String,
    inheritStyle: Boolean = false,
    linkInteractionListener: LinkInteractionListener?,
): AnnotatedString {
    val color = ballyColors().link
    val spanned = remember(text) {
        if (text.containsHtmlTags()) Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        else SpannedString(text)
    }
    // Rebuilt when the parsed text, color, inheritStyle or linkInteractionListener
    // changes.
    return remember(spanned, color, inheritStyle, linkInteractionListener) {
        buildAnnotatedString {
            append(spanned.toString())
            val len = spanned.length
            val spans = spanned.getSpans(0, len, Any::class.java)
            spans.forEach { span ->
                val spanStart = spanned.getSpanStart(span)
                val spanEnd = spanned.getSpanEnd(span)
                when (span) {
                    is StyleSpan -> when (span.style) {
                        Typeface.BOLD -> addStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold),
                            start = spanStart,
                            end = spanEnd
                        )

                        Typeface.ITALIC -> addStyle(
                            style = SpanStyle(fontStyle = FontStyle.Italic),
                            start = spanStart,
                            end = spanEnd
                        )

                        Typeface.BOLD_ITALIC -> addStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                            start = spanStart,
                            end = spanEnd
                        )
                    }

                    is UnderlineSpan -> addStyle(
                        style = SpanStyle(textDecoration = TextDecoration.Underline),
                        start = spanStart,
                        end = spanEnd
                    )

                    is ForegroundColorSpan -> addStyle(
                        style = SpanStyle(
                            color = Color(span.foregroundColor)
                        ), start = spanStart, end = spanEnd
                    )

                    is URLSpan -> {
                        // Style the link text and attach a clickable link
                        addStyle(
                            style = startLinkAppearance(
                                color = color,
                                inheritStyle = inheritStyle
                            ),
                            start = spanStart,
                            end = spanEnd
                        )
                        addLink(
                            LinkAnnotation.Url(
                                url = span.url,
                                linkInteractionListener = linkInteractionListener
                            ),
                            start = spanStart,
                            end = spanEnd
                        )
                    }
                }
            }
        }
    }
}

// Link text is always underlined; unless it inherits the surrounding style it is also bold and coloured
fun startLinkAppearance(color: Color, inheritStyle: Boolean): SpanStyle {
    return if (inheritStyle) {
        SpanStyle(textDecoration = TextDecoration.Underline)
    } else {
        SpanStyle(
            color = color,
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline
        )
    }
}

fun String.containsHtmlTags(): Boolean {
    // Matches an opening tag: '<' followed directly by a word character, then anything up to '>'.
    // "x <b>y</b>" matches. "a < b > c" does not, because a space follows '<'. A text with only
    // closing tags such as "</b>" does not match either.
    val pattern = "<\\w+[^>]*>".toRegex()
    return pattern.containsMatchIn(this)
}

/**
 * Bold must be replaced before italic; otherwise the single-star pattern would match inside
 * "**a**" and give "<em></em>a<em></em>". Traced: "**hi** *yo* [go](u)" becomes
 * "<strong>hi</strong> <em>yo</em> <a href="u">go</a>". The patterns are lazy and '.' does not
 * cross line breaks, so markers split across lines and unpaired stars stay literal.
 */
fun parseMarkdownToHtml(markdown: String): String {
    // A single opening tag anywhere makes the whole string count as HTML, so it is returned
    // unchanged, including any Markdown inside it.
    if (markdown.containsHtmlTags()) return markdown

    // Bold: **text**
    var result = markdown.replace(Regex("\\*\\*(.*?)\\*\\*")) { matchResult ->
        "<strong>${matchResult.groupValues[1]}</strong>"
    }

    // Italic: *text*
    result = result.replace(Regex("\\*(.*?)\\*")) { matchResult ->
        "<em>${matchResult.groupValues[1]}</em>"
    }

    // Link: [text](url)
    result = result.replace(Regex("\\[(.*?)]\\((.*?)\\)")) { matchResult ->
        "<a href=\"${matchResult.groupValues[2]}\">${matchResult.groupValues[1]}</a>"
    }

    // The result contains tags only where a pattern matched, so plain text with no markers comes
    // back identical and still fails containsHtmlTags.
    return result
}

/** This text (HTML or plain) as an AnnotatedString whose links open in the browser. */
@Composable
fun String.toAnnotatedString(): AnnotatedString =
    getAnnotatedHTMLStringWithLinks(this, linkInteractionListener = null)

// The slot-limit texts, their links as UrlAnnotations (titled from urlMap) that the text's click opens
@Composable
@Suppress("DEPRECATION")
fun String.toAnnotatedString(urlMap: Map<String, String>): AnnotatedString = getAnnotatedHTMLString(this, urlMap)

/** This text (HTML or plain) with its links as UrlAnnotations, for a caller that opens them on click. */
@Deprecated("Use toAnnotatedString instead")
@Composable
@Suppress("DEPRECATION")
fun String.createStringExt(): AnnotatedString = getAnnotatedHTMLString(this)
