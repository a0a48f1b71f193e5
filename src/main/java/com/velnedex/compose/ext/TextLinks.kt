package com.velnedex.compose.ext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration

private val anchor = Regex("""<a\s+href\s*=\s*["']([^"']*)["'][^>]*>(.*?)</a>""", RegexOption.IGNORE_CASE)

/** True when the text carries HTML markup (a tag such as <a>, <b> or <br/>). */
fun String.isHtml(): Boolean = Regex("""<\s*/?\s*[a-zA-Z][^>]*>""").containsMatchIn(this)

/**
 * The text with each `<a href="...">label</a>` replaced by its underlined label, annotated with the
 * link's URL. An href that is a key of [linkDictionary] links to that key's URL. With
 * [requireOpenFeature] the links are in-app routes, opened as features: a full URL keeps only its
 * path.
 */
@OptIn(ExperimentalTextApi::class)
fun annotateLinks(
    text: String,
    linkDictionary: Map<String, String> = emptyMap(),
    requireOpenFeature: Boolean = false,
): AnnotatedString = buildAnnotatedString {
    var last = 0
    anchor.findAll(text).forEach { match ->
        append(text.substring(last, match.range.first))
        val href = match.groupValues[1].let { linkDictionary[it] ?: it }
        val url = if (requireOpenFeature) href.replace(Regex("^[a-z]+://[^/]+/?"), "") else href
        pushUrlAnnotation(UrlAnnotation(url))
        pushStyle(SpanStyle(textDecoration = TextDecoration.Underline))
        append(match.groupValues[2])
        pop()
        pop()
        last = match.range.last + 1
    }
    append(text.substring(last))
}
