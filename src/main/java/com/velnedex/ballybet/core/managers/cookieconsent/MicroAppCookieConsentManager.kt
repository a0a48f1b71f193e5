package com.velnedex.ballybet.core.managers.cookieconsent

/**
 * The native side of the micro apps' cookie consent; the cookie consent view models take it. Its
 * category check waits with its caller (CookieCategoriesProvider, pending).
 */
interface MicroAppCookieConsentManager
