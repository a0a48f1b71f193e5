/*
 * Builds the Compose login screen: a gradient background with an optional full-size image, a close
 * button, a scrolling content area, and a footer pinned to the bottom. LoginScreen stacks these in
 * a Box. Its inner Column gives LoginContent all leftover height, so the compliance logo and
 * compliance text stay below the scrolling content. LoginContent shows the venture logo, an
 * optional OTP progress bar and error box, then LoginForm, which picks the email, strong-auth or
 * OTP form from the BaseFormState subtype. The same LoginViewModel type arrives twice: one
 * reference receives user actions, the other supplies images, footer data, layout configuration
 * and feature-flag configuration.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.velnedex.ballybet.features.account.config.AccountFeatures
import com.velnedex.ballybet.features.account.domain.models.LoginLayoutConfigurationsEntity
import com.velnedex.ballybet.features.account.presentation.output.BaseFormState
import com.velnedex.ballybet.features.account.presentation.viewmodels.LoginViewModel
import com.velnedex.ballybet.shared.models.exception.LoginException
import com.velnedex.compose.ErrorBox
import com.velnedex.compose.components.ConstrainedStepLayout
import com.velnedex.compose.components.buttons.defaults.CloseButtonComponent
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings as ThemePadding
import com.velnedex.compose.theme.ballyColors

import config.AccountConfigProvider
import dimensions.ComponentSize
import core.features.isFeatureEnabled

/**
 * entry point for the login view (contains main structure)
 */
@Composable
fun LoginScreen(
    formState: BaseFormState,
    viewModelInputs: LoginViewModel,
    viewModelOutputs: LoginViewModel,
    loginLayoutConfigurationsEntity: LoginLayoutConfigurationsEntity,
    logoUrl: String?,
    error: @Composable () -> Unit
) {
    // The vertical gradient runs from the theme's gradientStart at the top to the palette
    // background at the bottom; the Box below paints it first, so the optional image covers it.
    val backgroundGradient =
        Brush.verticalGradient(
            listOf(
                ballyColors().gradientStart,
                ballyColors().palette.background
            )
        )
    // The Surface sets the background and a matching content color for descendant Text, and the
    // Box inside then paints the gradient over that background.
    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = MaterialTheme.colors.background,
        contentColor = contentColorFor(MaterialTheme.colors.background)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundGradient)
        ) {

            /**
             * background image if available, drawn over the gradient
             */
            logoUrl?.let {
                // FillBounds stretches the image to the Box size without keeping its aspect ratio;
                // when logoUrl is null only the gradient shows.
                renderImage(
                    imageURL = it,
                    modifier = Modifier.fillMaxSize(1f),
                    scaleType = ContentScale.FillBounds
                )
            }

            /**
             * close button
             */
            CloseButtonComponent(
                Modifier
                    .padding(
                        top = ThemePadding.defaultPadding,
                        end = ThemePadding.contentPadding
                    )
                    .align(Alignment.TopEnd)
                    .size(ComponentSize.closeButtonSize, ComponentSize.closeButtonSize)
                    .zIndex(1f),
                {
                    // The zIndex(1f) on this button keeps it drawn above the Column declared after
                    // it, which would otherwise paint over it because later Box children draw on
                    // top.
                    viewModelInputs.dismiss()
                },
                ballyColors().iconTint
            )

            /**
             * login main content, compliance icon & compliance caption at the bottom of the screen
             */
            Column {
                // weight(1f) gives LoginContent the height left after the compliance logo and
                // footer are measured, so those stay at the bottom while LoginContent scrolls
                // within its share.
                LoginContent(
                    Modifier.weight(1f),
                    viewModelInputs,
                    viewModelOutputs,
                    formState,
                    error,
                    loginLayoutConfigurationsEntity
                )

                /**
                 * compliance logo, only shown when the feature is enabled
                 */
                if (isFeatureEnabled(
                        AccountConfigProvider.resolve(viewModelOutputs.accountConfiguration),
                        AccountFeatures.COMPLIANCE_ON_LOGIN_AND_LITTLE_MAN
                    )
                ) {
                    // The row gets sectionSpacing padding and a fixed sectionHeight of 56.dp, and
                    // the layout configuration is fetched through getLayoutConfigurations on each
                    // recomposition.
                    ComplianceLogo(
                        Modifier.padding(ThemePadding.sectionSpacing).height(sectionHeight).fillMaxWidth(1f),
                        viewModelOutputs.getLayoutConfigurations.invoke(),
                        viewModelOutputs.loginImages().complianceLogoUrl,
                        onClick = viewModelInputs::handleResponsibleGamingClicked
                    )
                }
                // The footer is always composed, but it only draws dividers and text when the
                // footer configuration has complianceText.
                ComplianceTextFooter(viewModelOutputs)
            }
        }
    }
}

/**
 * otp progress bar indicator
 */
@Composable
private fun OtpBar(state: BaseFormState) {
    // The bar is only composed when the OTP_PROGRESS_BAR feature is enabled, so with the flag off
    // no step is shown for any state.
    ConstrainedStepLayout.Content(
        variant = if (state is BaseFormState.FormState) 0 else 1, // any state other than the email form sets position to 1
        modifier = Modifier.fillMaxWidth(1f)
    )
}

/**
 * venture logo at the top of the login content
 */
@Composable
private fun VentureLogo(logoUrl: String, onClick: () -> Unit) {
    // clickable comes before padding, so the tap area includes the padding; the width is fixed,
    // the height is capped, and Fit keeps the image's aspect ratio inside those bounds.
    renderImage(
        imageURL = logoUrl,
        modifier = Modifier
            .width(ComponentSize.ventureLogoWidth)
            .heightIn(max = ComponentSize.ventureLogoMaxHeight)
            .clickable(onClick = onClick)
            .padding(ThemePadding.defaultPadding),
        scaleType = ContentScale.Fit,
        contentDescription = "Venture logo"
    )
}

/**
 * compliance logo, centred or aligned to the start depending on the layout configuration
 */
@Composable
fun ComplianceLogo(
    modifier: Modifier,
    layoutConfigurations: LoginLayoutConfigurationsEntity,
    imageUrl: String,
    onClick: () -> Unit
) {
    // centerComplianceLogo set to true centres the image in the row; set to false, it places the
    // image at the start, and the image's own CenterStart alignment positions its content within
    // its bounds.
    Box(
        modifier = modifier,
        contentAlignment = if (layoutConfigurations.centerComplianceLogo) Alignment.Center else Alignment.CenterStart
    ) {
        renderImage(
            imageURL = imageUrl,
            modifier = Modifier.clickable(onClick = onClick),
            alignment = Alignment.CenterStart
        )
    }
}

/**
 * logo shown below the login form
 */
@Composable
private fun BallyLogo(modifier: Modifier, logoUrl: String) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The image fills 30% of the Box width and is centred by the Box.
        renderImage(
            imageURL = logoUrl,
            modifier = Modifier.fillMaxWidth(0.3f)
        )
    }
}

/**
 * login content body, renders main modules
 */
@Composable
fun LoginContent(
    modifier: Modifier,
    viewModelInputs: LoginViewModel,
    viewModelOutputs: LoginViewModel,
    formState: BaseFormState,
    error: @Composable () -> Unit,
    loginLayoutConfigurationsEntity: LoginLayoutConfigurationsEntity
) {
    // The remembered scroll state keeps the scroll position across recompositions, and scrolling
    // works because the weighted parent bounds this column's height.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = ThemePadding.defaultPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        /**
         * venture logo at the top of the screen
         */
        VentureLogo(viewModelOutputs.loginImages().ventureLogoUrl, viewModelInputs::handleLogoClicked)
        Spacer(modifier = Modifier.height(ThemePadding.sectionSpacing))

        // The account configuration is resolved again on each recomposition, so a change to the
        // flag shows or hides the bar the next time this runs.
        if (isFeatureEnabled(
                AccountConfigProvider.resolve(viewModelOutputs.accountConfiguration),
                AccountFeatures.OTP_PROGRESS_BAR
            )
        ) {
            OtpBar(formState)
        }

        // Any error type other than Irrelevant or StrongAuthRequired adds a spacer and an ErrorBox
        // that draws the caller's error composable; either of those two types hides the box
        // entirely.
        if ((formState.error !is LoginException.Irrelevant) &&
            (formState.error !is LoginException.StrongAuthRequired)
        ) {
            Spacer(modifier = Modifier.height(ThemePadding.defaultPadding))
            ErrorBox(error)
        }

        Spacer(modifier = Modifier.height(ThemePadding.contentPadding))

        /**
         * login form for the current state
         */
        LoginForm(viewModelInputs, viewModelOutputs, formState, loginLayoutConfigurationsEntity)

        // When footerLogoUrl is null no BallyLogo is drawn, and the column ends with the form.
        val footerLogoUrl = viewModelOutputs.loginFooterConfiguration.value.footerLogoUrl
        footerLogoUrl?.let { logoUrl ->
            BallyLogo(
                Modifier
                    .padding(vertical = ThemePadding.logoPadding)
                    .fillMaxWidth(1f),
                logoUrl = logoUrl
            )
        }
    }
}

/**
 * login form, either email, strong auth or OTP
 */
@Composable
fun LoginForm(
    viewModelInputs: LoginViewModel,
    viewModelOutputs: LoginViewModel,
    formState: BaseFormState,
    loginLayoutConfigurationsEntity: LoginLayoutConfigurationsEntity
) {
    // A state outside these three subtypes renders no form, leaving only the logo, the optional
    // bar and error, and the spacers.
    when (formState) {
        is BaseFormState.FormState -> {
            // copy replaces fitToPlayEnabled with the view model's current answer, so the email
            // view uses that flag rather than the value stored in the state.
            LoginEmailView(
                formState.copy(fitToPlayEnabled = viewModelOutputs.isFitToPlayEnabled()),
                viewModelInputs,
                loginLayoutConfigurationsEntity
            )
        }

        is BaseFormState.StrongAuthFormState -> {

            // The material surface color is passed to StrongAuthView as its background palette.
            val colorPalette = ballyColors().materialColors.surface

            // useThemedStrongAuthColor set to true selects the theme accent for the button text;
            // set to false, it falls back to a fixed Cyan.
            val textStyleButton =
                if (loginLayoutConfigurationsEntity.useThemedStrongAuthColor) {
                    ballyColors().accent
                } else {
                    Color.Cyan
                }

            // Each answer edit goes to updateAnswer, and submitting goes to
            // loginWithStrongAuthAnswers; isBusy is forwarded so the view can reflect a request in
            // progress.
            StrongAuthView(
                formState.questions,
                formState.answers,
                formState.isBusy,
                colorPalette,
                viewModelInputs::loginWithStrongAuthAnswers,
                viewModelInputs::updateAnswer,
                textStyleButton
            )

        }

        is BaseFormState.OtpFormState -> {
            // The remember-device option is always shown, with its start value taken from the
            // state, and resend appears only when canResend is true. The three trailing positional
            // arguments bind resend, OTP submission and checkbox changes, in that order.
            OtpView(
                showRememberThisDevice = true,
                rememberThisDeviceInitial = formState.rememberThisDevice,
                showResend = formState.canResend,
                phoneNumber = formState.destination,
                isLoading = formState.isBusy,
                noAccessPhoneNumber = null,
                viewModelInputs::resendOtp,
                viewModelInputs::loginWithOtp,
                viewModelInputs::onRememberThisDeviceSelectedChange
            )
        }

        else -> {}
    }
}

/**
 * divider for login screen footer
 */
@Composable
fun ColumnScope.LoginFooterDivider(layoutConfigurations: LoginLayoutConfigurationsEntity) {
    // The divider color is built with the Color constructor from the configured dividerColor
    // value, and the thickness is the shared 1.dp dividerThickness.
    Divider(
        color = Color(layoutConfigurations.dividerColor),
        thickness = dividerThickness
    )
}

/**
 * compliance text footer on the login screen, shown between two dividers
 */
@Composable
fun ComplianceTextFooter(viewModelOutputs: LoginViewModel) {
    // The palette background sits behind the footer so the gradient does not show through the
    // compliance text.
    Column(
        modifier = Modifier.background(ballyColors().palette.background)
    ) {
        // When complianceText is null the Column stays empty, so no dividers or text appear.
        val footerDescription = viewModelOutputs.loginFooterConfiguration.value.complianceText
        footerDescription?.let { description ->
            val layoutConfigurationsProvider = viewModelOutputs.getLayoutConfigurations
            // The provider is invoked separately for each divider, so both dividers read the
            // configuration as it is at the moment it is drawn.
            LoginFooterDivider(layoutConfigurationsProvider.invoke())
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(
                        horizontal = ThemePadding.defaultPadding,
                        vertical = ThemePadding.contentPadding
                    ),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
            // The second divider closes the text block, so the compliance text sits between two
            // identical lines.
            LoginFooterDivider(layoutConfigurationsProvider.invoke())
        }
    }
}

// thickness of the footer dividers
val dividerThickness: Dp = 1.dp

// height of the compliance logo row
val sectionHeight = 56.dp
