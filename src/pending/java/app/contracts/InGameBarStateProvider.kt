/*
 * Builds a new InGameBarState from ConfigState each time provider is read, so it reflects the
 * configuration at that moment.
 */
package app.contracts

import app.casino.url.UrlProvider
import app.gameplay.state.BarStyle
import app.gameplay.state.ComplianceButtonState
import app.gameplay.state.InGameBarState

internal class InGameBarStateProvider(
    private val inGameBarConfigurationProvider: ConfigState,
    private val getComplianceLogoUseCase: UrlProvider
) : ProviderSource {
    /**
     * The arguments are positional: isMuted is passed negated and then as is, the compliance
     * button carries the logo URL only when isVisible, the fifth value is always false with the
     * default style, and isSelected is passed negated.
     */
    override val provider
        get() = InGameBarState(
            inGameBarConfigurationProvider.isMuted.not(),
            inGameBarConfigurationProvider.isMuted,
            if (inGameBarConfigurationProvider.isVisible) ComplianceButtonState.Enabled(getComplianceLogoUseCase()) else ComplianceButtonState.Hidden,
            inGameBarConfigurationProvider.isLocked,
            false,
            BarStyle.Default,
            inGameBarConfigurationProvider.isSelected.not(),
            inGameBarConfigurationProvider.isExpanded,
            inGameBarConfigurationProvider.label
        )
}
