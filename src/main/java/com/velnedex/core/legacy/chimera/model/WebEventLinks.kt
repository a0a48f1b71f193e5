/*
 * Wraps the WebEvent array parsed from the links JSON.
 */
package com.velnedex.core.legacy.chimera.model

class WebEventLinks(val webEventLinks: Array<WebEvent>)
