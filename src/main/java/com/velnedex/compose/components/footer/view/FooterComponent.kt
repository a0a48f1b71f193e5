package com.velnedex.compose.components.footer.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.velnedex.compose.ext.createStringExt
import com.velnedex.compose.theme.Paddings.stdDefault
import com.velnedex.compose.theme.Paddings.stdLarge
import com.velnedex.compose.theme.Paddings.stdMedium
import com.velnedex.compose.theme.Paddings.stdSmall
import com.velnedex.compose.theme.ballyColors

import footer.FooterDimens
import footer.FooterItem

/**
 * Additional footer links, located in primary column
 * @param footerTopListMenu A list of items containing additional links to show above footer texts
 * @param linkCallback Callback to send user's action on additional links
 * */
@Composable
fun AdditionalFooterLinks(
    footerTopListMenu: ArrayList<FooterItem>,
    modifier: Modifier,
    linkCallback: (FooterItem) -> Unit
) {
    // Clip comes before background so the fill follows the rounded corners. The border uses the
    // same shape and is drawn over the fill.
    Column(
        modifier = modifier
            .fillMaxWidth(1f)
            .clip(RoundedCornerShape(stdMedium))
            .background(ballyColors.primary2Color)
            .border(
                FooterDimens.borderWidth,
                ballyColors.primary2Border,
                RoundedCornerShape(stdMedium)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        footerTopListMenu.forEachIndexed { index, footerItem ->
            Column(
                modifier = Modifier.clickable {
                    // The click area covers the whole item, including its divider.
                    linkCallback.invoke(footerItem)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = footerItem.title.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(stdMedium),
                    color = ballyColors.secondary4Color,
                    style = MaterialTheme.typography.body1
                )

                // No divider after the last item
                if (index < footerTopListMenu.lastIndex) {
                    TabRowDefaults.Divider(
                        modifier = Modifier.fillMaxWidth(1f),
                        thickness = FooterDimens.borderWidth,
                        color = ballyColors.primary2Border
                    )
                }
            }
        }
    }
}


/**
 * This component will be visible in footer
 * @param footerText This item is optional, if present show the footer text
 * @param iconList A list of items containing specs to show icons in footer section
 * @param linkList A list of items containing specs to show links in footer section
 * @param footerTopListMenu A list of items containing specs to show additional links above footer
 * @param footerMainText Optional text with link annotations shown below icons and links
 * @param isAdditionalRequired if true then will show additional links in primary column
 * */
@Composable
fun FooterComponent(
    footerText: String?,
    iconList: ArrayList<FooterItem>,
    linkList: ArrayList<FooterItem>,
    footerTopListMenu: ArrayList<FooterItem>,
    footerMainText: String?,
    isAdditionalRequired: Boolean,
    iconCallback: (FooterItem) -> Unit,
    linkCallback: (FooterItem) -> Unit,
    mainFooterTextCallback: (String) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxSize(1f)
            .background(ballyColors.primary1Color)
            .padding(vertical = stdMedium),
        verticalArrangement = Arrangement.spacedBy(stdDefault),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the flag decides this. A true flag with an empty list still draws an empty bordered
        // box.
        if (isAdditionalRequired) {
            AdditionalFooterLinks(
                footerTopListMenu,
                modifier = Modifier
                    .padding(vertical = stdMedium)
                    .padding(horizontal = stdDefault),
                linkCallback
            )
        }
        // A null text adds no element and no gap; an empty string still takes up space.
        footerText?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(stdMedium),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle2.copy(
                    color = ballyColors.primary1TextColor
                )
            )
        }
        // Padding comes after background, so it sits inside the coloured area. There is only top
        // padding, so the last section touches the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth(.95f)
                .background(
                    ballyColors.primary2Color,
                    RoundedCornerShape(stdDefault)
                )
                .padding(horizontal = stdMedium)
                .padding(top = stdMedium),
            verticalArrangement = Arrangement.spacedBy(stdLarge),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Empty sections are left out rather than drawn empty, so they add no spacedBy gap.
            if (iconList.isNotEmpty()) {
                FooterIconsSection(
                    iconList,
                    iconCallback
                )
            }
            if (linkList.isNotEmpty()) {
                FooterLinksSection(
                    linkList,
                    linkCallback
                )
            }

            // A null text omits the section, but an empty string still creates it.
            footerMainText?.let {
                FooterMainTextSection(
                    it,
                    mainFooterTextCallback
                )
            }
        }
    }
}

/**
 * This composable will create list of items that need to be shown as icons in footer
 * @param iconList A list of items containing specs to show icons in footer section
 * */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FooterIconsSection(
    iconList: ArrayList<FooterItem>,
    iconCallback: (FooterItem) -> Unit
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(1f),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalArrangement = Arrangement.spacedBy(stdSmall)
    ) {
        iconList.forEach { footerItem ->
            // Full width icons fill the row, the others get horizontal padding.
            val modifier = if (footerItem.isFullWidth) {
                Modifier.fillMaxWidth(1f)
            } else {
                Modifier.padding(horizontal = stdDefault)
            }
            // Only icons with a link react to clicks.
            val clickableModifier = if (!footerItem.url.isNullOrEmpty()) {
                Modifier.clickable {
                    iconCallback.invoke(footerItem)
                }
            } else {
                Modifier
            }

            // Items without an imageUrl are skipped entirely, even when they carry a url.
            footerItem.imageUrl?.let {
                AsyncImage(
                    model = it,
                    contentDescription = footerItem.description,
                    modifier = modifier.alignByBaseline().then(clickableModifier)
                )
            }
        }
    }
}

/**
 * This composable will create list of items that need to be shown as links in footer
 * @param linkList A list of items containing specs to show links in footer section
 * */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FooterLinksSection(
    linkList: ArrayList<FooterItem>,
    linkCallback: (FooterItem) -> Unit
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(1f),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalArrangement = Arrangement.spacedBy(stdDefault)
    ) {
        linkList.forEach { footerItem ->
            @Suppress("DEPRECATION")
            footerItem.linkText?.let {
                ClickableText(
                    text = AnnotatedString(it),
                    modifier = Modifier.padding(horizontal = stdDefault),
                    style = MaterialTheme.typography.caption.copy(
                        fontSize = 11.sp,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    // The tap offset is ignored; any tap on the text sends the whole item.
                    linkCallback.invoke(footerItem)
                }
            }
        }
    }
}

@OptIn(ExperimentalTextApi::class)
@Composable
fun FooterMainTextSection(
    text: String,
    mainFooterTextCallback: (String) -> Unit
) {
    // The click handler reads URL annotations from this string, so links in the text only react if
    // this call attaches them as URL annotations.
    @Suppress("DEPRECATION")
    val annotatedString = text.createStringExt()
    ClickableText(
        text = annotatedString,
        modifier = Modifier.fillMaxWidth(1f),
        style = MaterialTheme.typography.caption.copy(
            color = Color.Black,
            fontSize = 11.sp,
            textAlign = TextAlign.Center
        )
    ) { offset ->
        // We check if there is an *URL* annotation attached to the text
        // at the clicked position
        annotatedString.getUrlAnnotations(
            start = offset,
            end = offset
        ).firstOrNull()?.let {
            // Only the first URL span at the tapped offset is passed on, so with overlapping spans
            // the rest are ignored. Taps on plain text find no span and send nothing.
            mainFooterTextCallback.invoke(it.item.url)
        }
    }
}
