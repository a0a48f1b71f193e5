package com.velnedex.ballybet.ui.features.main.view.common

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnedex.ballybet.ui.features.main.view.common.components.BallyLogoHeaderComponent
import com.velnedex.compose.theme.BallyTheme
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.FeatureNavigator

/** The vertical shell's header: a compose row with the logo, or a back icon and the title. */
class NavHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /** Header taps go here. */
    var navListener: ActionListener? = null

    /** Set by the view's injector. */
    lateinit var featureNavigator: FeatureNavigator

    val titleFlow = MutableStateFlow<CharSequence?>(null)

    var logoImage: String = ""

    init {
        addView(ComposeView(context).apply {
            setContent {
                BallyTheme { BallyLogoHeaderComponent(androidx.compose.ui.Modifier, logoImage, navListener, titleFlow.collectAsState().value) }
            }
        })
    }

    fun setTitle(title: CharSequence?) {
        titleFlow.value = title
    }

    enum class ActionType { BACK, LOGO, LOGIN, REGISTER, DEPOSIT, LITTLE, DEVCONFIG, OTHER, OPEN_BOTTOM_SHEET }

    fun interface ActionListener {
        fun onAction(type: ActionType)
    }
}
