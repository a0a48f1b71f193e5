/*
 * Tells whether the consent pop-up must be shown to the user again.
 */
package com.velnedex.core.legacy.network.model

class GdprReconsent(val showConsentPopUp: Boolean)
