/*
 * Fixes a dialog style when the fragment is created and makes the dismiss and cancel callbacks
 * final, so subclasses cannot override them; view creation falls through to DialogFragment's
 * default.
 */
package com.velnedex.ballybet.core.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * setStyle runs here, before the dialog is built, so the style applies to the dialog created
     * later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the dialog style resource
        setStyle(STYLE_NORMAL, 2132018027)
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    final override fun onCancel(dialog: DialogInterface) {
        // Intentionally does nothing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

}
