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
    val headerStateFlow = MutableStateFlow<LoginState>(LoginState.LoggedOut)

    init {
        addView(ComposeView(context).apply {
            setContent {
                BallyTheme {
                    NavHeaderComponent(
                        headerState = headerStateFlow.collectAsState().value,
                        logoImage = logoImage,
                        navListener = navListener,
                        featureNavigator = featureNavigator,
                        subtitle = null,
                        enabled = true,
                        title = titleFlow.collectAsState(),
                        showMenu = false,
                        showSearch = false,
                        compact = false,
                        showAvatar = false,
                        showProfile = false,
                    )
                }
            }
        })
    }

    fun setHeaderState(headerState: LoginState) {
        headerStateFlow.value = headerState
    }

    fun setTitle(title: CharSequence?) {
        titleFlow.value = title
    }

    enum class ActionType { BACK, LOGO, LOGIN, REGISTER, DEPOSIT, BALANCE, LITTLE, DEVCONFIG, OTHER, OPEN_BOTTOM_SHEET }

    fun interface ActionListener {
        fun onAction(type: ActionType)
    }
}
