/*
 * Shows login failures as Compose text, some of it with tappable links. LoginErrorWithAction reads
 * the current error from the form state and sends four exception types to their own composables,
 * whose links open a web view through FeatureNavigator. Every other error goes to LoginError,
 * which maps each LoginException subtype to a bundled string resource or a remote string, shown as
 * plain Text or as a ClickableTextField. Taps in LoginError call back into LoginErrorWithAction,
 * which builds a LoginErrorActionProvider for the error at tap time. Link taps in the dedicated
 * composables are matched by looking up the annotation at the tapped character offset.
 */
package com.velnedex.ballybet.features.account.presentation.view.component

import android.view.View
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.account.presentation.output.BaseFormState
import com.velnedex.ballybet.shared.models.exception.LoginException
import com.velnedex.compose.annotateWildcardLinks
import com.velnedex.compose.ClickableTextField
import com.velnedex.compose.components.HtmlText
import com.velnedex.compose.ext.annotateLinks
import com.velnedex.compose.ext.isHtml
import com.velnedex.compose.theme.BallyTheme
import navigation.FeatureNavigator
import design.BallyTextStyles
import utils.DateUtils2 as DateUtils
import loginerror.LoginErrorActionProvider

/**
 * Composables that show login errors for the account feature.
 * */

@OptIn(ExperimentalTextApi::class)
@Composable
fun AccountBannedMessage(
    linkDictionary: Map<String, String>,
    onClickAction: ((String) -> Unit)
) {

    // The click handler below reads URL annotations from this string, so only the spans that
    // annotateLinks marks with a URL react to taps; the keys and URLs come from linkDictionary.
    val annotatedString = annotateLinks(
        text = stringResource(R.string.login_error_account_banned),
        linkDictionary = linkDictionary
    )

    // Caption typography is recoloured and resized to the theme's body size.
    // AccountCloseInvalidNieMessage and SelfExclusionMessage build the same style, so a change
    // here should be copied there.
    val baseStyle = MaterialTheme.typography.caption.copy(
        color = BallyTheme.colors.body.color,
        fontSize = BallyTheme.dimensions.BASE.body.fontSize.value.sp
    )

    // onClick gives the character offset of the tap. Querying with start and end both set to that
    // offset returns the annotations whose range covers that character. For a link spanning 5
    // until 10, offsets 5 to 9 match and offset 10 does not.
    ClickableText(
        text = annotatedString,
        style = baseStyle,
        onClick = { offset ->
            val spanStyle = annotatedString.getUrlAnnotations(start = offset, end = offset)
            spanStyle.firstOrNull()?.let {
                // Only the URL is handed out; the caller decides how to open it, and taps outside
                // any link do nothing because firstOrNull yields null.
                val urlToLoad = it.item.url
                onClickAction.invoke(urlToLoad)
            }
        })

}

/**
 * Joins two blocked-account sentences into one clickable text with two links, forgot password and
 * contact us, and opens each link in a web view through featureNavigator.
 */
@Composable
fun AccountBlockedMessage(featureNavigator: FeatureNavigator, helpUrl: String, textStyle: TextStyle?) {
    // Apply a default style if none is passed
    val safeTextStyle = textStyle ?: BallyTextStyles.BODY(MaterialTheme.typography)

    // The context is read here during composition because the onClick lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    // These strings act both as the wildcard delimiters and as the annotation tags. The click
    // handler queries by the same stringClickHere and stringClickContactUs values, so the tags
    // must stay identical on both sides.
    val stringForgotPassword = stringResource(R.string.generic_forgot_password)
    val stringContactUs = stringResource(R.string.generic_contact_us)
    val stringClickHere = stringResource(R.string.generic_click_here)
    val stringClickContactUs = stringResource(R.string.generic_click_contact_us)

    // Both parts use the same start and end wildcards but different tags, so the handler can tell
    // from the tag alone which link in the joined text was tapped.
    val annotatedString1 = annotateWildcardLinks(
        fullString = stringResource(R.string.login_error_account_blocked1),
        wildCardLinkStart = stringForgotPassword,
        wildCardLinkEnd = stringContactUs,
        annotationTag = stringClickHere
    )

    val annotatedString2 = annotateWildcardLinks(
        fullString = stringResource(R.string.login_error_account_blocked2),
        wildCardLinkStart = stringForgotPassword,
        wildCardLinkEnd = stringContactUs,
        annotationTag = stringClickContactUs
    )

    // The builder starts from the first string and appends the second, so annotations from both
    // survive. The second part's ranges shift by the first part's length, which lookups on the
    // joined string already account for.
    val buildAnnotatedString = with(AnnotatedString.Builder(annotatedString1)) {
        append(annotatedString2)
        toAnnotatedString()
    }

    ClickableText(
        text = buildAnnotatedString,
        style = safeTextStyle,
        onClick = { offset ->

            val annotationForgotPassword =
                buildAnnotatedString.getStringAnnotations(stringClickHere, offset, offset).firstOrNull()
            if (annotationForgotPassword != null) {
                // The forgot-password link opens a fixed target, while the contact-us link below
                // uses the helpUrl parameter.
                val urlToLoad = "password-reset"
                featureNavigator.launchWebView(context, urlToLoad, true)

            }

            val annotationContactUs =
                buildAnnotatedString.getStringAnnotations(stringClickContactUs, offset, offset).firstOrNull()
            if (annotationContactUs != null) {
                val urlToLoad = helpUrl
                featureNavigator.launchWebView(context, urlToLoad, true)
            }
        }
    )
}

/**
 * Differs from AccountBannedMessage only in the string resource and in passing requireOpenFeature
 * = true to annotateLinks. Tapped URLs go to onClickAction in the same way.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun AccountCloseInvalidNieMessage(
    linkDictionary: Map<String, String>,
    onClickAction: ((String) -> Unit)
) {

    val annotatedString = annotateLinks(
        text = stringResource(R.string.login_error_account_invalid_nie),
        linkDictionary = linkDictionary,
        requireOpenFeature = true
    )

    val baseStyle = MaterialTheme.typography.caption.copy(
        color = BallyTheme.colors.body.color,
        fontSize = BallyTheme.dimensions.BASE.body.fontSize.value.sp
    )

    ClickableText(
        text = annotatedString,
        style = baseStyle,
        onClick = { offset ->
            val spanStyle = annotatedString.getUrlAnnotations(start = offset, end = offset)
            spanStyle.firstOrNull()?.let {
                val urlToLoad = it.item.url
                onClickAction.invoke(urlToLoad)
            }
        })

}

/**
 * Chooses among three renderings of the cool-off message. If no remote text is given, it uses the
 * bundled resource in a ClickableTextField, the only branch wired to onClickAction. Otherwise it
 * shows the remote text as HTML or as plain Text.
 */
@Composable
fun AccountCoolOffError(
    errorMsgCoolOffRaw: String?,
    dateString: String?,
    onClickAction: (() -> Unit)
) {
    // The remote text marks the date with "%@". For "Wait until %@" and dateString "X" the result
    // is "Wait until X". A null dateString leaves "Wait until ". A null raw string keeps
    // coolOffMsg null and selects the last branch.
    val coolOffMsg = errorMsgCoolOffRaw?.replace("%@", dateString.orEmpty())
    if (coolOffMsg != null && coolOffMsg.isHtml()) {

        val baseFontSize = BallyTheme.dimensions.BASE.body.fontSize.value
        val adjustedFontSize = baseFontSize

        // HtmlText takes an Android colour int and a View alignment constant, so the theme colour
        // is converted with toArgb.
        HtmlText(
            html = coolOffMsg,
            color = BallyTheme.colors.body.color.toArgb(),
            textSize = adjustedFontSize,
            alignment = View.TEXT_ALIGNMENT_TEXT_START
        )
    } else if (coolOffMsg != null) {
        Text(text = coolOffMsg)
    } else {
        ClickableTextField(
            onClickAction = onClickAction,
            stringResId = R.string.login_error_account_cool_off,
            wildcardValue = dateString
        )
    }
}

@Composable
fun InvalidCredentialsError() {
    Text(text = stringResource(R.string.login_error_invalid_credentials))
}

@Composable
fun InvalidCredentialsWithAttemptsError(attemptsRemainingCount: Int) {
    // The count fills the format placeholder of the plural-free string resource, so the resource
    // must hold exactly one such argument.
    Text(
        text = stringResource(R.string.login_error_invalid_credentials_with_attempts, attemptsRemainingCount)
    )
}

/**
 * Maps each LoginException subtype to one message. Plain cases use Text. Cases with a follow-up
 * action use ClickableTextField, whose taps call onClickAction. Subtypes not listed fall to the
 * else branch and show the generic error. LoginBlocked renders nothing here.
 */
@Composable
fun LoginError(
    exception: LoginException,
    dateUtils: DateUtils,
    remoteStringsDictionary: Map<String, String>,
    onClickAction: () -> Unit
) {
    when (exception) {
        is LoginException.InvalidCredentials -> InvalidCredentialsError()

        is LoginException.InvalidCredentialsWithAttempts -> InvalidCredentialsWithAttemptsError(
            exception.attemptsRemaining
        )

        is LoginException.UsernamePasswordRequired -> {
            Text(text = stringResource(R.string.login_undefined_failure))
        }

        is LoginException.UsernameLengthInvalid -> {
            Text(text = stringResource(R.string.login_invalid_user_length_error))
        }

        is LoginException.PasswordLengthInvalid -> {
            Text(text = stringResource(R.string.login_invalid_password_length_error))
        }

        is LoginException.ExceededMaxLoginAttempts -> {
            ClickableTextField(
                onClickAction = onClickAction,
                stringResId = R.string.login_error_exceeded_login_attempts
            )
        }

        is LoginException.LoginBlocked -> {
            // Handled by AccountBlockedMessage in LoginErrorWithAction
        }

        is LoginException.AccountCoolOff -> {
            // The exception message carries the raw date text and dateFormat its pattern. The
            // converted result may be null, and AccountCoolOffError handles that.
            val dateString = dateUtils.convertToLocalTime(
                date = exception.message.orEmpty(),
                pattern = exception.dateFormat
            )
            // A missing remote key gives null, which makes AccountCoolOffError fall back to the
            // bundled resource.
            val errorMsgCoolOffRaw = remoteStringsDictionary["account_cool_off_with_datetime"]
            AccountCoolOffError(errorMsgCoolOffRaw, dateString, onClickAction)
        }

        is LoginException.AccountBanned -> {
            ClickableTextField(
                onClickAction = onClickAction,
                stringResId = R.string.login_error_account_banned
            )
        }

        is LoginException.AccountCloseNoReason -> {
            ClickableTextField(
                onClickAction = onClickAction,
                stringResId = R.string.login_error_account_closed_vi_self_service
            )
        }

        is LoginException.AccountCloseExclusionStatus -> {
            ClickableTextField(
                onClickAction = onClickAction,
                stringResId = R.string.login_error_account_closed_self_exclusion_unknown
            )
        }

        is LoginException.AccountCloseGeneric -> {
            ClickableTextField(
                onClickAction = onClickAction,
                stringResId = R.string.login_error_account_closed_vi_self_service
            )
        }

        is LoginException.AutoLogout -> {
            Text(
                text = stringResource(R.string.login_error_auto_logout)
            )
        }

        is LoginException.ConcurrentLoginDetected -> {
            ClickableTextField(
                onClickAction = onClickAction,
                stringResId = R.string.login_error_concurrent_login
            )
        }

        is LoginException.SessionExpiredDetected -> {
            Text(
                text = stringResource(R.string.login_error_session_expired)
            )
        }

        is LoginException.StrongAuthFailed -> {
            Text(
                text = stringResource(id = R.string.login_error_strong_auth_failed)
            )
        }

        is LoginException.StrongAuthTimeout -> {
            Text(
                text = stringResource(id = R.string.login_error_strong_auth_timeout)
            )
        }

        is LoginException.ResendOtpFailed -> {
            Text(
                text = stringResource(id = R.string.login_error_resend_otp_failed)
            )
        }

        is LoginException.SmartLockFailed -> {
            Text(
                text = stringResource(id = R.string.login_error_smartlock_failed)
            )
        }

        is LoginException.BiometricLogin -> {
            Text(
                text = stringResource(id = R.string.biometrics_unavailable)
            )
        }

        is LoginException.BiometricLoginLockout -> {
            Text(
                text = stringResource(id = R.string.biometrics_lockout)
            )
        }

        is LoginException.BiometricLoginNotSupported -> {
            Text(
                text = stringResource(id = R.string.biometrics_unavailable)
            )
        }

        is LoginException.BiometricLoginCancelledByUser -> {
            Text(
                text = stringResource(id = R.string.biometrics_cancelled)
            )
        }

        is LoginException.BiometricTokenError -> {
            Text(
                text = stringResource(id = R.string.biometric_problem_with_authentication)
            )
        }

        is LoginException.BiometricInvalidCredentials -> {
            ClickableTextField(
                onClickAction = onClickAction,
                stringResId = R.string.login_error_biometric_invalid_credentials
            )
        }

        is LoginException.AccountCloseFailedKyc -> {
            ClickableTextField(
                onClickAction = onClickAction,
                stringResId = R.string.login_error_account_closed_vi_self_service
            )
        }

        is LoginException.Generic -> {
            Text(
                text = stringResource(R.string.login_error_bally_generic)
            )
        }

        is LoginException.FitToPlayInvalid -> {
            Text(
                text = stringResource(id = R.string.fit2play_failed_generic_content)
            )
        }

        is LoginException.AccountClosedSelfExclusionCoolOff -> {
            val dateString = dateUtils.convertToLocalTime(
                date = exception.message.orEmpty(),
                pattern = exception.dateFormat
            )
            // A null conversion becomes an empty string, so the format call still receives its
            // argument.
            val args = dateString.orEmpty()
            Text(text = stringResource(id = R.string.login_error_account_closed_self_exclusion_cool_off, args))
        }

        is LoginException.AccountClosedPreviouslySelfExcluded -> {
            ClickableTextField(
                onClickAction = onClickAction,
                stringResId = R.string.login_error_account_closed_previously_self_excluded
            )
        }

        is LoginException.AccountCoolOffNotification -> {
            // The remote string wins when present; the bundled resource is used only when the key
            // is absent.
            Text(text = remoteStringsDictionary["account_cool_off_notification"]
                ?: stringResource(id = R.string.account_cool_off_notification))
        }

        is LoginException.SelExclusionNotification -> {
            Text(text = remoteStringsDictionary["self_exclusion_off_notification"]
                ?: stringResource(id = R.string.self_exclusion_off_notification))
        }
        else -> {
            // Default to generic
            Text(
                text = stringResource(R.string.login_error_bally_generic)
            )
        }
    }
}

@Composable
fun LoginErrorWithAction(
    formState: BaseFormState,
    featureNavigator: FeatureNavigator,
    helpUrl: String,
    dateUtils: DateUtils,
    linksDictionary: Map<String, String>,
    remoteStringsDictionary: Map<String, String>,

    ) {
    // Captured during composition for the web-view launches made later from click lambdas.
    val context = LocalContext.current

    // Four types get dedicated composables with their own link handling; everything else goes to
    // LoginError. Note that LoginBlocked and AccountBanned also have branches in LoginError.
    when (val e = formState.getError()) {
        is LoginException.LoginBlocked -> AccountBlockedMessage(featureNavigator, helpUrl, null)

        is LoginException.AccountBanned -> AccountBannedMessage(linksDictionary) { url ->
            featureNavigator.launchWebView(context, url, true)
        }

        is LoginException.AccountClosedSelfExclusion -> {
            // The cast assumes getError() still returns the same exception that chose this branch.
            // If it returned something else, the cast would throw ClassCastException.
            val castException = formState.getError() as LoginException.AccountClosedSelfExclusion
            val dateString =
                dateUtils.convertToLocalTime(
                    date = castException.message.orEmpty(),
                    pattern = castException.dateFormat
                )
                    .orEmpty()

            // A failed date conversion reaches SelfExclusionMessage as an empty string because of
            // the orEmpty above.
            SelfExclusionMessage(dateString) { url ->
                featureNavigator.launchWebView(context, url, true)
            }
        }

        is LoginException.AccountCloseInvalidNie -> {
            AccountCloseInvalidNieMessage(linksDictionary) { url ->
                featureNavigator.launchWebView(context, url, true)
            }
        }

        else -> {
            // The error is read again inside onClickAction at tap time. A new
            // LoginErrorActionProvider is built on each tap, so the action matches whatever error
            // the form holds when the user taps, not when the text was composed.
            LoginError(
                exception = formState.getError(),
                dateUtils = dateUtils,
                remoteStringsDictionary = remoteStringsDictionary,
                onClickAction = {
                    val exception = formState.getError()
                    val loginErrorActionProvider = LoginErrorActionProvider(
                        exception = exception,
                        featureNavigator = featureNavigator,
                        helpUrl = helpUrl
                    )
                    // Runs the action that matches the current exception
                    loginErrorActionProvider.get(context).invoke()
                }
            )
        }
    }
}

/**
 * Picks plain formatted text or link-annotated text depending on whether the self-exclusion
 * message contains the closure-date template string. Only the formatted branch inserts
 * closureEndDate.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun SelfExclusionMessage(closureEndDate: String, onClickAction: ((String) -> Unit)) {

    val selfExclusionMessage = stringResource(R.string.generic_self_excluded_message)
    val isTranslationEnabled =
        selfExclusionMessage.contains(stringResource(R.string.templates_generic_verification_with_closure_date))
    if (isTranslationEnabled) {
        // String.format fills the message's placeholders with closureEndDate, so the message must
        // carry a matching format specifier.
        Text(text = selfExclusionMessage.format(closureEndDate))
    } else {
        // No linkDictionary is passed here, and tapped URLs are resolved the same way as in
        // AccountBannedMessage.
        val annotatedString = annotateLinks(
            text = selfExclusionMessage,
            requireOpenFeature = true
        )

        val baseStyle = MaterialTheme.typography.caption.copy(
            color = BallyTheme.colors.body.color,
            fontSize = BallyTheme.dimensions.BASE.body.fontSize.value.sp
        )

        ClickableText(
            text = annotatedString,
            style = baseStyle,
            onClick = { offset ->
                val spanStyle = annotatedString.getUrlAnnotations(start = offset, end = offset)
                spanStyle.firstOrNull()?.let {
                    val urlToLoad = it.item.url
                    onClickAction.invoke(urlToLoad)
                }
            })
    }
}
