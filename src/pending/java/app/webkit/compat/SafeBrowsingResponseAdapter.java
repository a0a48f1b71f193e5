package app.webkit.compat;

import android.webkit.SafeBrowsingResponse;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

import app.webkit.SafeBrowsingResponseBase;

/**
 * Adds two public mutable fields to SafeBrowsingResponseBase: a platform SafeBrowsingResponse and
 * a SafeBrowsingResponseBoundaryInterface.
 */
public final class SafeBrowsingResponseAdapter extends SafeBrowsingResponseBase {
    public SafeBrowsingResponse platformResponse;
    public SafeBrowsingResponseBoundaryInterface boundaryResponse;
}
