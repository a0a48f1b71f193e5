/*
 * Binds the casino lobby footer row, which holds a back-to-top button, a grid of icon images, a
 * grid of text links and a legal text block. On each bind the footer's content wrapper is walked
 * section by section, and each section key decides whether icons, links or legal text get filled.
 * Link labels are looked up in the wrapper's localizable dictionary, and in-text hrefs are looked
 * up in its links dictionary. Footer link and icon taps go through Router as internal links.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velnedex.core.R
import com.velnedex.core.helpers.DisplayDensityType
import com.velnedex.core.legacy.lobby.casino.adapter.CasinoLobbyAdapter
import com.velnedex.core.legacy.network.model.Footer
import com.velnedex.core.legacy.network.model.FooterContentWrapper
import com.velnedex.core.legacy.network.model.Section
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.utils.ImageUtils
import com.velnedex.core.utils.StringUtils
import com.velnedex.core.utils.UrlUtils
import com.velnedex.core.utils.ViewUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.google.android.flexbox.FlexboxLayout

/**
 * The callback is nullable; when it or its RecyclerView is null, the back-to-top click does
 * nothing.
 */
internal class FooterHolder(view: View, private val callback: CasinoLobbyAdapter.ObservableParentView?) :
    BaseViewHolder<Any>(view) {

    private val context: Context = view.context
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val buttonBackToTop: Button = itemView.findViewById(R.id.footer_back_to_top)
    private val iconsGrid: FlexboxLayout = itemView.findViewById(R.id.footer_icons_grid)
    private val linksGrid: FlexboxLayout = itemView.findViewById(R.id.footer_links_grid)

    private val footerGeneralLegal: TextView = itemView.findViewById(R.id.footer_general_text)

    init {
        buttonBackToTop.setOnClickListener {
            callback?.getRecyclerView()?.scrollToPosition(0)
        }

        // Default legal text, parsed as HTML from a string resource; a bound text section with a
        // first tile replaces it.
        footerGeneralLegal.text = StringUtils.getHtmlSpannedString(view.context.getString(R.string.footer_general_text))
    }

    override fun bindItem(item: Any) {
        super.bindItem(item)
        val footer = item as Footer

        // The button is shown only while the parent list can scroll vertically, so a footer on a
        // short lobby hides it.
        ViewUtils.setVisibility(buttonBackToTop, ViewUtils.canScrollVertically(callback?.getRecyclerView()))

        itemView.findViewById<LinearLayout>(R.id.responsible_gambling_logo)?.setOnClickListener {
            Router.route(CoreApplication.ventureConfiguration.responsibleGamblingUrl, LinkMetadata.Internal)
        }

        // When the wrapper is null, both grids keep the views from the previous bind. They are
        // cleared only when new content arrives, which stops a rebind from stacking duplicate
        // icons and links.
        footer.fcw?.let { fcw ->
            iconsGrid.removeAllViews()
            linksGrid.removeAllViews()
            // Unknown section keys are ignored. Sections are handled in list order, so two icon
            // sections both append to the same grid.
            fcw.footerContent?.sections?.forEach { section ->
                when (section.key) {
                    FooterSectionType.Icons.value -> loadFooterIcons(section)
                    FooterSectionType.Links.value -> loadFooterLinks(section, fcw)
                    FooterSectionType.Texts.value -> loadFooterTexts(section, fcw)
                }
            }
        }
    }

    private fun loadFooterTexts(section: Section, fcw: FooterContentWrapper) {
        // Only the first tile's text is used. With no tiles or null text, the legal view keeps its
        // current text.
        val text = section.tiles?.firstOrNull()?.text ?: return
        val htmlSpan = StringUtils.getHtmlSpannedString(text)

        val linksDict = fcw.linksDict

        SpannableString(htmlSpan).apply {
            // Each href becomes a key into linksDict rather than a direct URL. For example, an
            // href with no dictionary entry produces a blue, tappable span that routes nowhere.
            getSpans(0, length, URLSpan::class.java)
                .forEach { span ->
                    val start = getSpanStart(span)
                    val end = getSpanEnd(span)

                    // Replace each URL span with one that routes through the links dictionary
                    val clickableSpan = object : ClickableSpan() {

                        override fun onClick(view: View) {
                            span.url?.let<String, Unit> {
                                val changedUrl = linksDict[it]
                                changedUrl?.let { Router.route(it, LinkMetadata.Internal) }
                            }
                        }
                    }

                    // The original URLSpan is removed so the raw href is not opened by the default
                    // span handling.
                    removeSpan(span)
                    setSpan(clickableSpan, start, end, 0)
                    setSpan(ForegroundColorSpan(Color.BLUE), start, end, 0)
                }

            // A LinkMovementMethod is needed for the ClickableSpan instances to receive taps at
            // all.
            footerGeneralLegal.movementMethod = LinkMovementMethod.getInstance()
            footerGeneralLegal.setText(this)
        }
    }

    private fun loadFooterLinks(footerSection: Section, fcw: FooterContentWrapper) {
        footerSection.tiles?.forEach {
            val label = it.title
            val url = it.url

            // The tile title is a key into localizableDict. Tiles whose title has no entry get no
            // view at all, even when they carry a url.
            fcw.localizableDict[label]?.let {
                val linkView = inflater.inflate(R.layout.footer_link, linksGrid, false) as TextView
                linkView.text = it
                linkView.setOnClickListener {
                    // The tap routes only when the tile has a url; otherwise the link is shown but
                    // inert.
                    url?.let { Router.route(it, LinkMetadata.Internal) }
                }
                underlineText(linkView)
                linksGrid.addView(linkView)
            }
        }
    }

    private fun loadFooterIcons(section: Section) {
        section.tiles?.forEach {
            val imageUrl = it.imageUrl
            val url = it.url

            imageUrl?.let { imgUrl ->
                val imageView = inflater.inflate(R.layout.footer_icon, iconsGrid, false) as ImageView

                // Icons with a null or empty url are still displayed but get no click listener.
                if (!url.isNullOrEmpty()) {
                    imageView.setOnClickListener {
                        Router.route(url, LinkMetadata.Internal)
                    }
                }

                // The image URL carries an "s%s" placeholder for the screen density scale
                val scale = DisplayDensityType.getDensityType(context).scale
                // The replacement is case-sensitive and applies to every occurrence. The result
                // then goes through UrlUtils.resolveURL before loading.
                val modifiedUrl = imgUrl.replace("s%s", scale, false)
                val loadUrl = UrlUtils.resolveURL(modifiedUrl).toString()

                ImageUtils.loadImage(loadUrl, imageView)
                iconsGrid.addView(imageView)
            }
        }
    }

    private fun underlineText(view: TextView) {
        view.text.toString().let {
            val spannable = SpannableString(it)
            // The end index lastIndex + 1 equals the text length, so the underline covers every
            // character. Calling toString first drops any earlier styling on the text.
            spannable.setSpan(UnderlineSpan(), 0, spannable.lastIndex + 1, 0)
            view.text = spannable
        }
    }

    /**
     * Each value must match Section.key exactly as it arrives in the footer content; any other key
     * is skipped in bindItem.
     */
    internal enum class FooterSectionType(val value: String) {
        Icons("FooterIcons"),
        Links("FooterLinks"),
        Texts("FooterText")
    }
}
