/*
 * Shows one registration form text element by choosing a composable for its subtype, and draws
 * nothing for any other subtype. Titles and subtitles print plain strings in the title colour.
 * Primary and secondary text go through getAnnotatedHTMLStringWithLinks with a remembered listener
 * that wraps onLinkClick, so link taps inside the text reach the caller. The four renderers differ
 * only in colour, style and the listener type they build.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextAlign
import com.velnedex.compose.ext.getAnnotatedHTMLStringWithLinks
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import app.form.fields.FormField
import textlinks.TextLinkClickCallback
import textlinks.TextLinkClickListener
import textstyles.secondaryText
import textstyles.subTitle
import textstyles.title
import styles.bodyStyle

@Composable
fun RegistrationText(component: FormField.TextElement, onLinkClick: (String) -> Unit) {
  // Each subtype maps to exactly one composable, and only `text` is read from it. The else branch
  // covers any TextElement subtype not listed here.
  when (component) {
    is FormField.TextElement.Title -> RegistrationTitle(text = component.text)
    is FormField.TextElement.SubTitle -> RegistrationSubTitle(text = component.text)
    is FormField.TextElement.PrimaryText -> RegistrationPrimaryText(text = component.text, onLinkClick = onLinkClick)
    is FormField.TextElement.SecondaryText -> RegistrationSecondaryText(text = component.text, onLinkClick = onLinkClick)
    else -> {}
  }
}

@Composable
fun RegistrationTitle(text: String) {
  Text(
    text = text,
    color = ballyColors().palette.titleText,
    textAlign = TextAlign.Start,
    style = title(ballyTypography())
  )
}

/**
 * Shares colour and alignment with RegistrationTitle, and only the style built by subTitle
 * differs.
 */
@Composable
fun RegistrationSubTitle(text: String) {
  Text(
    text = text,
    color = ballyColors().palette.titleText,
    textAlign = TextAlign.Start,
    style = subTitle(ballyTypography(), 18)
  )
}

@Composable
fun RegistrationPrimaryText(text: String, onLinkClick: (String) -> Unit) {
  // Keying remember on onLinkClick keeps one listener object across recompositions. A new listener
  // is built only when the caller passes a different callback, so a stale lambda is never kept.
  val linkListener = remember(onLinkClick) { TextLinkClickListener(onLinkClick) }
  Text(
    text = getAnnotatedHTMLStringWithLinks(text, false, linkListener),
    color = ballyColors().palette.primaryText,
    textAlign = TextAlign.Start,
    style = ballyTypography().bodyStyle,
  )
}

@Composable
fun RegistrationSecondaryText(text: String, onLinkClick: (String) -> Unit) {
  // Works like the primary text but wraps the callback in TextLinkClickCallback instead of
  // TextLinkClickListener, with the same remember key.
  val linkListener = remember(onLinkClick) { TextLinkClickCallback(onLinkClick) }
  Text(
    text = getAnnotatedHTMLStringWithLinks(text, false, linkListener),
    color = ballyColors().palette.primaryText,
    textAlign = TextAlign.Start,
    style = secondaryText(ballyTypography())
  )
}
