/*
 * Declares, without implementations, the URL work callers share: building member, app and absolute
 * URLs, resolving paths against a base, extracting a path, and checks for validity, allowed
 * domains, load balancing and lists that match apart from fragments.
 */
package com.velnedex.ballybet.features.utils.utils

import model.DomainRule
import java.net.URL

/**
 * URL building and checks; UrlUtils implements it.
 */
interface UrlHelper {
    fun buildMemberUrl(parts: Map<String, String>?, url: String, memberId: String): String
    fun resolveRelativeUrl(baseUrl: String, path: String?): String
    fun resolveDensityUrl(placeholderUrl: String, baseUrl: String): String
    fun extractPath(url: String): String
    fun isValidUrl(url: String): Boolean
    fun matchesValidDomain(url: URL, hostUrl: URL, listOfValidDomains: List<DomainRule>): Boolean
    fun isLoadBalanced(cont: String?): Boolean
    fun buildAppUrl(url: String): String
    fun toAbsoluteUrl(link: String, hostUrl: String): URL
    fun allSameIgnoringFragment(urls: ArrayList<String>): Boolean
}
