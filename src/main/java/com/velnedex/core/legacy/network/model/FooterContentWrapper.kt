/*
 * Bundles nullable FooterContent with two required String-to-String maps for links and localizable
 * text.
 */
package com.velnedex.core.legacy.network.model

class FooterContentWrapper(
    val footerContent: FooterContent?,
    val linksDict: Map<String, String>,
    val localizableDict: Map<String, String>
)
