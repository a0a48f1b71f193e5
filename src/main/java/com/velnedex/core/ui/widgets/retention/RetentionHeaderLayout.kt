/*
 * Shows a member header with a welcome text, a formatted balance and a points figure, and routes
 * taps on the points area and the deposit button. Each constructor subscribes to the stored
 * balance and points and feeds each emission into setTextValue, then inflates the layout.
 * onFinishInflate looks up the views and installs default click routes. Subscriptions are disposed
 * when the view leaves the window.
 */
package com.velnedex.core.ui.widgets.retention

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velnedex.core.R
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.StringUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.core.utils.rx.mapOptional
import io.reactivex.disposables.CompositeDisposable

class RetentionHeaderLayout : LinearLayout {
    private var welcomeMessageView: TextView? = null
    private var memberBalanceView: TextView? = null
    private var memberPointsView: TextView? = null
    private var pointsContainerView: View? = null
    private var viewButtonDeposit: View? = null
    private var titleView: TextView? = null
    private val disposables = CompositeDisposable()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // These subscriptions start before inflation. A value delivered before onFinishInflate
        // finds the view fields still null and changes no text.
        disposables.add(
            SharedPreferenceManager.balance.observe().mapOptional("0").subscribe { balance ->
                setTextValue(
                    1,
                    balance
                )
            }
        )

        disposables.add(
            SharedPreferenceManager.points.observe().mapOptional("0").subscribe { points ->
                setTextValue(
                    2,
                    points
                )
            }
        )
        doInit(context)
    }

    /**
     * This constructor repeats the two-argument one, so a change to the subscriptions has to be
     * made in both.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {

        disposables.add(
            SharedPreferenceManager.balance.observe().mapOptional("0").subscribe { balance ->
                setTextValue(
                    1,
                    balance
                )
            }
        )

        disposables.add(
            SharedPreferenceManager.points.observe().mapOptional("0").subscribe { points ->
                setTextValue(
                    2,
                    points
                )
            }
        )
        doInit(context)
    }

    private fun doInit(context: Context) {
        inflate(context, R.layout.retention_header_layout, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        welcomeMessageView = findViewById(R.id.welcome_message)
        memberBalanceView = findViewById(R.id.balance_amount)
        memberPointsView = findViewById(R.id.vpoints_amount)
        pointsContainerView = findViewById(R.id.vpoints_container)
        titleView = findViewById(R.id.vpoints_text)
        viewButtonDeposit = findViewById(R.id.retention_deposit)

        // The host can replace these defaults by calling the public setters afterwards, because
        // each call replaces that view's click listener.
        setPointsClickHandler {
            // The points link joins the environment's portal URL with the venture's loyalty points
            // path and is routed as an internal link.
            val url = CoreApplication.configuration.environment().portalUrl +
                CoreApplication.ventureConfiguration.loyaltyPointsUrl

            Router.route(url, LinkMetadata.Internal)
        }
        setDepositClickHandler {
            Router.route("myaccount/deposit", LinkMetadata.Internal)
        }
    }

    fun setPointsClickHandler(clickCallback: () -> Unit) {
        pointsContainerView?.setOnClickListener { clickCallback() }
    }

    fun setDepositClickHandler(clickCallback: () -> Unit) {
        viewButtonDeposit?.setOnClickListener { clickCallback() }
    }

    /**
     * fieldIndex 0 fills the welcome text, 1 the balance and 2 the points. Any other index is
     * ignored.
     */
    fun setTextValue(fieldIndex: Int, value: String) {
        when (fieldIndex) {
            // member name
            0 -> {
                welcomeMessageView?.text = resources.getString(R.string.retention_layout_welcome, value)
            }
            // balance
            1 -> {
                // The raw balance string goes through StringUtils.formatAmount before it is placed
                // into the currency string resource.
                memberBalanceView?.text = resources.getString(R.string.retention_layout_currency, StringUtils.formatAmount(value))
            }
            // points
            2 -> {
                // The flag is checked on each points emission. When it is off, the container,
                // title and amount are hidden and the value is dropped, and nothing in this class
                // shows them again.
                if (RemoteVentureConfigurationManager.isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_POINTS_ENABLED)) {
                    memberPointsView?.text = value
                } else {
                    pointsContainerView?.visibility = GONE
                    titleView?.visibility = GONE
                    memberPointsView?.visibility = GONE
                }
            }
        }
    }

    override fun onDetachedFromWindow() {

        // Clearing and then disposing stops both subscriptions from calling setTextValue on a
        // detached view. The guard skips this when the container is already disposed.
        if (!disposables.isDisposed) {
            disposables.clear()
            disposables.dispose()
        }
        super.onDetachedFromWindow()
    }
}
