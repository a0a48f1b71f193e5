/*
 * Wraps a single ManageCookiesPopupActivity reference in a final field set once by the
 * constructor.
 */
package com.velnedex.ballybet.features.cookie_consent.presentation.managecookies;

public final class ManageCookiesPopupActivityHolder {

	public final ManageCookiesPopupActivity activity;

	public ManageCookiesPopupActivityHolder(ManageCookiesPopupActivity activity) {
		this.activity = activity;
	}
}
