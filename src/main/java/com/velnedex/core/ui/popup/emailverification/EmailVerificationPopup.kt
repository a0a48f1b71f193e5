/*
 * Dialog asking the user to verify their email, whose message has one highlighted, bold,
 * underlined phrase that opens the account details page. The spans are built on a
 * SpannableStringBuilder from two string resources, and blank-line gaps in the message are shrunk.
 * LinkMovementMethod makes the phrase tappable. Resend calls DefaultApiManager and then closes,
 * while Not now only closes.
 */
package com.velnedex.core.ui.popup.emailverification

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.link.LinkMetadata
import java.util.regex.Pattern

class EmailVerificationPopup : BaseDialogFragment() {

    override fun getContentView(): Int = R.layout.popup_email_verification_layout

    override fun configureWindow(window: Window) {
        super.configureWindow(window)
        // Swaps in the modal dialog animation style after the base window configuration has run.
        window.attributes.windowAnimations = R.style.ModalDialogAnimation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val messageFullText = getString(R.string.email_verification_message)
        val messageStyledText = getString(R.string.email_verification_underlined_text)
        // The underlined resource must occur inside the full message, since every span range comes
        // from indexOf; all three spans cover the same first occurrence.
        val modifiedText = SpannableStringBuilder(messageFullText)

        // Highlight text
        modifiedText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.footer_link_text_color)),
            messageFullText.indexOf(messageStyledText),
            messageFullText.indexOf(messageStyledText) + messageStyledText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Highlight text-weight
        modifiedText.setSpan(
            StyleSpan(Typeface.BOLD),
            messageFullText.indexOf(messageStyledText),
            messageFullText.indexOf(messageStyledText) + messageStyledText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Clickable
        modifiedText.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    Router.route("myaccount/managedetails", LinkMetadata.Internal)
                    dismiss()
                }

                // Only underlining is set here, so the ForegroundColorSpan color stays in place of
                // the default link color.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                }
            },
            messageFullText.indexOf(messageStyledText),
            messageFullText.indexOf(messageStyledText) + messageStyledText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Each blank line is two newlines, and the span covers only the second one: a match at
        // 2..4 gets a span over 3..4, drawn at 5 dip, which tightens the gap between paragraphs.
        val matcherMessage = Pattern.compile("\n\n").matcher(messageFullText)
        while (matcherMessage.find()) {
            modifiedText.setSpan(
                AbsoluteSizeSpan(5, true),
                matcherMessage.start() + 1,
                matcherMessage.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val message = view.findViewById<TextView>(R.id.email_verification_message)
        message?.text = modifiedText
        // The ClickableSpan receives taps only with a LinkMovementMethod set.
        message.movementMethod = LinkMovementMethod.getInstance()

        val resendBtn = view.findViewById<TextView>(R.id.email_verification_resend_button)
        resendBtn.setOnClickListener {
            // The dialog dismisses as soon as callResendEmail returns.
            DefaultApiManager.callResendEmail()
            dismiss()
        }

        val notNowBtn = view.findViewById<TextView>(R.id.email_verification_not_now_button)
        notNowBtn.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun show(fm: FragmentManager) {
            EmailVerificationPopup().show(fm, "email-verification-popup")
        }
    }

}
