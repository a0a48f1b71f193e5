package app.webkit.compat;

import android.webkit.WebResourceError;

import org.chromium.support_lib_boundary.WebResourceErrorBoundaryInterface;

import app.webkit.WebResourceErrorBase;

/**
 * Adds two public mutable fields to WebResourceErrorBase: a platform WebResourceError and a
 * WebResourceErrorBoundaryInterface.
 */
public final class WebResourceErrorAdapter extends WebResourceErrorBase {
    public WebResourceError platformError;
    public WebResourceErrorBoundaryInterface boundaryError;
}
