/*
 * Builds the manage-cookies dialog body as one layout node holding a title, a body text with the
 * policy phrase marked, a weighted list of categories, and confirm and reject buttons. The
 * constructor captures all strings, the category list and the activity holder, and invoke emits
 * the node straight into the Composer. For that reason startReusableNode, createNode or useNode,
 * the node setters and endNode must stay in this order. User actions reach the activity only
 * through the holder: ClickableTextField gets OpenCookiePolicyLambda, list rows toggle categories,
 * and the buttons call the controller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.velnedex.compose.components.dialog.managecookies

import B0.w_2
import G.f_2
import L.E_2
import M0.g_2
import Z.c_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.fragment.app.k_2
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivityHolder
import com.velnedex.compose.ClickableTextField
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import cookies.CookieCategory
import linkfactory.LinkTextFactory
import linktext.LinkText
import styles.TextStyles

internal class ManageCookiesConsentContentLambda(
    private val title: String,
    private val text: String,
    private val clickableText: String,
    private val confirmLabel: String,
    private val cancelLabel: String,
    private val state: ManageCookiesPopupActivityHolder,
    private val categories: List<CookieCategory>,
    private val categoryName: String
) : Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Worked case: changed 2 skips while the composer is skipping, but changed 3 gives 3 and
        // 0xb equal to 3, so the whole body runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val columnBaseModifier = p_2.q(Modifier)
            val largePadding = Paddings.LargePadding
            val columnModifier = columnBaseModifier.padding(horizontal = largePadding)
            val horizontalAlignment = c_2.a_2.n
            val measurePolicy = h_2.a(d_2.c, horizontalAlignment, composer, 48)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifierKt.c(composer, columnModifier)
            val factory = ComposeUiNode.Constructor
            // A node can only be created with an applier, so a missing one goes to invalidApplier
            // before anything is emitted.
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new node is created from ComposeUiNode.Constructor; on later
            // passes the existing node is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // The measure policy, then the composition locals, and last the materialized modifier
            // are handed to the matching ComposeUiNode setters.
            Updater.b(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.b(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The compound key hash is written only when inserting or when the remembered value
            // differs, so a pass that keeps it unchanged leaves the node as it is.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                k_2.b(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, materialized, ComposeUiNode.SetModifier)

            // The title gets large padding on all sides and the same horizontal alignment as its
            // parent node.
            val titleModifier = Modifier.padding(largePadding).then(HorizontalAlignElement(horizontalAlignment))
            val titleStyle = TextStyles.heading(ballyTypography(composer), composer)
            val titleColor = E_2.a(composer).i()
            val titleAlign = g_2(3)
            TextKt.b(title, titleModifier, titleColor, 0L, null, null, null, 0L, null, titleAlign, 0L, 0, false, 0, 0,
                null, titleStyle, composer, 0, 0, 65016)

            val openCookiePolicy = OpenCookiePolicyLambda(state)
            val linkModifier = p_2.d(Modifier, 1.0f)
            val onLinkClick = EmptyLambda
            val linkText = LinkText.Builder()
            // format stays null when text does not contain clickableText, so no part of the text
            // is marked.
            var format: String? = null
            // Marks the clickable part of the text with %1$s / %2$s placeholders
            if (text.contains(clickableText)) {
                val start = text.indexOf(clickableText)
                val end = clickableText.length + start
                // The end is inserted before the start so that start remains a valid index.
                // Example: "Read our policy now" with "policy" gives start 9 and end 15, which
                // yields "Read our %1$spolicy%2$s now"; only the first occurrence is marked.
                format = StringBuilder(text).insert(end, "%2\$s").insert(start, "%1\$s").toString()
            }
            linkText.format = format
            linkText.onClick = onLinkClick
            ClickableTextField(openCookiePolicy, linkModifier, null, null, LinkTextFactory.build(linkText, composer),
                w_2.a(TextStyles.body(E_2.b(composer), composer), 0L, 0L, null, null, 0L, null, 3, 0L, null, null,
                    16744447), composer, 48, 12)

            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            val weight = 1.0f.coerceAtMost(Float.MAX_VALUE)
            // The list gets layout weight 1 with fill false, plus vertical large padding
            // separating it from the text and the buttons.
            val listModifier = p_2.q(p_2.d(LayoutWeightElement(weight, false).padding(vertical = largePadding), 1.0f))
            val listBackground = ballyColors(composer).listBackground
            val mediumPadding = Paddings.MediumPadding
            // The background is applied before the inner padding, so the list's color also covers
            // the padded margin around its rows.
            val listContainerModifier = listModifier.background(listBackground, f_2.a(mediumPadding))
                .padding(mediumPadding)
            // ManageCookiesLazyListLambda builds one item per entry of the captured categories
            // each time the list content runs.
            LazyDslKt.a(listContainerModifier, null, null, false, null, null, null, false,
                ManageCookiesLazyListLambda(categories, categoryName, state), composer, 0, 254)

            val confirmModifier = p_2.d(Modifier, 1.0f)
            val confirmStyle = TextStyles.button(E_2.b(composer), composer)
            // Both button actions fetch the activity binding only when clicked, not during
            // composition.
            val confirmAction = ConfirmActionLambda(state)
            PrimaryButton(confirmModifier, null, confirmLabel, confirmStyle, false, 0.0f, false, null, null, 0L, false,
                confirmAction, composer, 6, 0, 2034)

            val rejectModifier = p_2.d(Modifier, 1.0f).padding(vertical = mediumPadding)
            val rejectStyle = TextStyles.button(E_2.b(composer), composer)
            val rejectAction = RejectActionLambda(state)
            PrimaryButton(rejectModifier, null, cancelLabel, rejectStyle, false, 0.0f, false, null, null, 0L, false,
                rejectAction, composer, 6, 0, 2034)
            // This closes the node opened by startReusableNode, so every element emitted above
            // becomes its child.
            composer.endNode()
        }
    }
}
