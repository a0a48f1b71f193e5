/*
 * Inflates a header with join and sign-in controls into this LinearLayout and lets the host attach
 * a click action to each. The controls are looked up only when inflation finishes, so the setters
 * take effect only when called after onFinishInflate.
 */
package com.velnedex.core.ui.widgets.acquisition

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.velnedex.core.R

class AcquisitionHeaderLayout : LinearLayout {

    private var viewJoinNow: View? = null
    private var viewLogin: View? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        doInit(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        doInit(context)
    }

    private fun doInit(context: Context) {
        inflate(context, R.layout.acquisition_header, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Either lookup is null if the layout lacks that id, and the matching setter then does
        // nothing.
        viewJoinNow = findViewById(R.id.toolbar_join)
        viewLogin = findViewById(R.id.toolbar_signin)
    }

    fun setLoginAction(actionLogin: () -> Unit) {
        viewLogin?.setOnClickListener { actionLogin() }
    }

    fun setSignupAction(actionSignup: () -> Unit) {
        viewJoinNow?.setOnClickListener { actionSignup() }
    }
}
