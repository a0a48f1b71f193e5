package com.velnedex.ballybet.ui.features.main.view.common

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import app.ui.state2.LoginState
import com.velnedex.compose.theme.BallyTheme
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.FeatureNavigator

/** The vertical shell's header: a compose row with the logo, or a back icon and the title. */
class NavHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Hilt_NavHeaderView(context, attrs) {

    /** Header taps go here. */
    var navListener: ActionListener? = null

    /** Set by the view's injector. */
    lateinit var featureNavigator: FeatureNavigator

    val titleFlow = MutableStateFlow<CharSequence?>(null)

    var logoImage: String = ""

    /** Logged out until the vertical shell sets the state it collects. */
    private val content = MutableStateFlow(content(LoginState.LoggedOut))

    init {
        addView(ComposeView(context).apply {
            setContent {
                BallyTheme {
                    content.collectAsState().value.Content()
                }
            }
        })
    }

    fun setHeaderState(headerState: LoginState) {
        content.value = content(headerState)
    }

    /**
     * The header for the vertical's header state: a member's header is the menu's (showMenu, which
     * its reward button needs besides the state's showRewardButton, SHOW_REWARD_BUTTON_IN_HEADER).
     * No state or feature flag of the app asks for the rest: the developer gear (showSearch), the
     * header without its menu button (showAvatar) or the upper-case deposit label (showProfile).
     */
    private fun content(headerState: LoginState) = HeaderContent(
        this, headerState, logoImage, subtitle = null, enabled = true,
        showMenu = headerState is LoginState.LoggedIn, showSearch = false, compact = false,
        showAvatar = false, showProfile = false,
    )

    fun setTitle(title: CharSequence?) {
        titleFlow.value = title
    }

    enum class ActionType { BACK, LOGO, LOGIN, REGISTER, DEPOSIT, BALANCE, LITTLE, DEVCONFIG, OTHER, OPEN_BOTTOM_SHEET }

    fun interface ActionListener {
        fun onAction(type: ActionType)
    }
}
