/*
 * Compose UI for the environment debug screen, drawn from an EnvironmentState and an apply
 * callback. Only the Available state draws anything: a title, six label/value rows for the
 * environment's endpoints, and a drop-down of environments with an apply button. The callback is
 * wrapped in a remembered function object that is rebuilt only when the callback changes. A
 * restart group lets the runtime skip the whole body when neither argument changed, and re-run it
 * with the same arguments later.
 */
package com.velnedex.ballybet.features.devconfig.environment;

import theme.AppTypography;

import androidx.compose.material.TextKt;
import androidx.compose.material.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import com.velnedex.ballybet.R;
import com.velnedex.compose.components.dropDown.devConfigComponent.DropDownKt;

import kotlin.jvm.functions.Function0;

import resources.StringResources;

public final class EnvironmentDebugComposableKt {
    public static final void EnvironmentDebugComposable(final EnvironmentState envState, final Function0 callback, Composer composer, final int i) {
        // The restart group marks this call as a unit that the runtime can skip or re-invoke on
        // its own.
        Composer composerImpl = composer.startRestartGroup(-494284099);
        int dirty = i;
        // Mask 14 holds the state argument's change bits. When the caller left them unset, they
        // are computed here: 4 means changed and 2 means unchanged.
        if ((i & 14) == 0) {
            dirty = (composerImpl.changed(envState) ? 4 : 2) | i;
        }
        // Mask 112 holds the callback's bits, compared by instance: 32 means a new instance and 16
        // means the same one.
        if ((i & 112) == 0) {
            dirty |= composerImpl.changedInstance(callback) ? 32 : 16;
        }
        // 91 keeps both arguments' bits plus the lowest bit. 18 is 2 | 16, meaning both arguments
        // are unchanged, so the body is skipped only in that case and only while the composer
        // allows skipping.
        if ((dirty & 91) != 18 || !composerImpl.getSkipping()) {
            // A Loading state and any type other than Available emit nothing.
            if (envState instanceof EnvironmentState.Loading) {
            } else if (envState instanceof EnvironmentState.Available) {
                EnvironmentState.Available available = (EnvironmentState.Available) envState;
                // The title uses titleStyle from the typography read out of the current
                // composition.
                TextKt.Text(available.currentEnvironment, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((AppTypography) composerImpl.consume(TypographyKt.getLocalTypography())).titleStyle, composerImpl, 0, 0, 65534);
                DropDownKt.CustomTextRow(StringResources.stringResource(R.string.devconfig_environment_ws_suffix_text, composerImpl), available.websiteName, null, null, composerImpl, 0, 12);
                DropDownKt.CustomTextRow(StringResources.stringResource(R.string.devconfig_environment_base_url_text, composerImpl), available.baseUrl, null, null, composerImpl, 0, 12);
                DropDownKt.CustomTextRow(StringResources.stringResource(R.string.devconfig_environment_cdn_url_text, composerImpl), available.cdnUrl, null, null, composerImpl, 0, 12);
                // The chat row shows the URL and port joined by a colon, for example host:8080.
                DropDownKt.CustomTextRow(StringResources.stringResource(R.string.devconfig_environment_chat_url_text, composerImpl), available.chatUrl + ':' + available.chatPort, null, null, composerImpl, 0, 12);
                DropDownKt.CustomTextRow(StringResources.stringResource(R.string.devconfig_environment_payments_url_text, composerImpl), available.paymentsUrl, null, null, composerImpl, 0, 12);
                DropDownKt.CustomTextRow(StringResources.stringResource(R.string.devconfig_environment_game_launch_webview_env_text, composerImpl), available.gameLaunchWebViewEnv, null, null, composerImpl, 0, 12);
                String stringResource = StringResources.stringResource(R.string.devconfig_environment_drop_down_menu_title, composerImpl);
                String stringResource2 = StringResources.stringResource(R.string.button_apply, composerImpl);
                composerImpl.startReplaceGroup(-1646514352);
                // True only when the callback's bits were 32, that is, a new callback instance
                // arrived.
                boolean changed = (dirty & 112) == 32;
                Object obj = composerImpl.rememberedValue();
                // The wrapper is rebuilt when the callback changed or when the slot is still empty
                // on first composition; otherwise the stored one is reused.
                if (changed || obj == Composer.Companion.getEmpty()) {
                    obj = new EnvironmentDebugFragmentKt$EnvironmentDebugComposable$1$1(callback);
                    composerImpl.updateRememberedValue(obj);
                }
                composerImpl.endReplaceGroup();
                DropDownKt.DropDownMenu(available.environmentList, stringResource, stringResource2, (Function0) obj, composerImpl, 8);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing needs a restart hook. Otherwise the scope is
        // given a lambda that recomposes this function with the same state, callback and flags.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerImpl.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new EnvironmentDebugFragmentKt$EnvironmentDebugComposable$2(envState, callback, i));
        }
    }
}
