/*
 * Routes in-app paths and URLs to callbacks by matching them against an ordered table of rules,
 * then asking RouteRuleOrchestrator whether each requirement of the matched rule holds. start()
 * must run first: it fills the rule table and begins watching registration events, so before it
 * runs every lookup finds no rule. navigate() and handleUrl() both end in verifyRoute(), which
 * turns the outcome into one of the RouteRequest callbacks. The pending action set through
 * setPendingAction() is shared with the registration observer, which runs it only when
 * registration finishes without success.
 */
package com.velnedex.ballybet.routing

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.routing.models.RouteRequest
import com.velnedex.ballybet.routing.models.RouteRequirement
import model.DomainRule
import events.EventSource
import events.RegistrationEvent
import events.EventHandler
import app.galvolix.routing.RouteResult.RouteFailure
import app.galvolix.routing.RouteResult.RouteSuccess
import app.galvolix.routing.RouteRule
import routes.RoutesAggregator
import routing.Router2
import utils.FileUtils
import utils.IntentUtils
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import java.net.URL

internal class Router(
    fileUtils: FileUtils,
    val urlUtils: UrlUtils,
    private val intentUtils: IntentUtils,
    private val eventHandler: EventHandler,
    private val routeRuleOrchestrator: RouteRuleOrchestrator,
    routesAggregator: RoutesAggregator,
    private val lifecycleOwner: LifecycleOwner
) : Router2 {

    /**
     * Read once at construction; handleUrl passes it to matchesValidDomain to decide whether a URL
     * stays in the app.
     */
    private val domainRules: ArrayList<DomainRule> = fileUtils.loadEntriesFromJson()
    /**
     * Order matters: findRoute takes the first rule whose regex matches the whole path, so of two
     * rules with the same regex only the earlier one is ever used.
     */
    private val routes = mutableListOf<RouteRule>()
    /**
     * Holds at most one action, cleared by the registration observer after any Finished event.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Each call appends the full table again and launches another observer.
     */
    override fun start() {
        routes.add(
            RouteRule(
                regex = "/?login",
                type = "login",
                routeRequirements = listOf(RouteRequirement.GEO_VERIFICATION)
            )
        )
        routes.add(
            RouteRule(
                regex = "/?depositSuccessful/?[-a-zA-Z0-9]*",
                type = "depositSuccessful",
            )
        )
        routes.add(
            RouteRule(
                regex = "/?register",
                type = "registration",
                routeRequirements = listOf(RouteRequirement.GEO_VERIFICATION)
            )
        )
        routes.add(
            RouteRule(
                regex = "/?deposit",
                type = "myaccount",
                routeRequirements = listOf(RouteRequirement.GEO_VERIFICATION)
            )
        )
        routes.addAll(
            listOf(
                RouteRule(
                    regex = "/?withdrawInLobby",
                    type = "withdrawInLobby",
                    routeRequirements = listOf(RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?updateBankDetailsInLobby",
                    type = "help",
                    routeRequirements = listOf(RouteRequirement.GEO_VERIFICATION, RouteRequirement.LOGGED_IN)
                ),
                RouteRule(
                    regex = "/?oxa",
                    type = "onboarding",
                    routeRequirements = listOf(RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?paymentsLobby",
                    type = "paymentsLobby",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?paymentHistory",
                    type = "paymentHistory",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?reward-history",
                    type = "rewardhistory",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?affordability",
                    type = "affordability",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN)
                )
            )
        )
        routes.addAll(
            listOf(
                RouteRule(
                    regex = "/?login",
                    type = "login",
                    routeRequirements = listOf(RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?quick-login",
                    type = "login",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?logout/true",
                    type = "login",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                )
            )
        )
        // Worked example for the negative lookahead: "myaccount/profile" matches the first rule
        // with type "myaccount". "myaccount/managedetails" fails it, because the lookahead rejects
        // the excluded name right after the slash, and dropping the optional slash leaves "/" for
        // the character class, which cannot match it. That path falls through to its own rule.
        routes.addAll(
            listOf(
                RouteRule(
                    // any other account page: the ones below have rules of their own
                    regex = "/?myaccount/?(?!(managedetails|accountcooloff|stayingincontrol|selfexclusion|depositlimits|spendlimits)$)[-a-zA-Z0-9]*",
                    type = "myaccount",
                    routeRequirements = listOf(RouteRequirement.GEO_VERIFICATION, RouteRequirement.LOGGED_IN)
                ),
                RouteRule(
                    regex = "/?myaccount/managedetails",
                    type = "managedetails",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?myaccount/accountcooloff",
                    type = "accountcooloff",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?myaccount/stayingincontrol",
                    type = "stayingincontrol",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?myaccount/selfexclusion",
                    type = "selfexclusion",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?account/self-exclusion",
                    type = "selfexclusion",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?myaccount/depositlimits",
                    type = "depositlimits",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?myaccount/spendlimits",
                    type = "spendlimits",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?/?myaccount/activation/.+",
                    type = "acountactivation",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?email-verification/.+",
                    type = "acountactivation",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                )
            )
        )
        // A path such as "r/?" or "/r/" matches the first rule here, since the trailing question
        // mark is optional.
        routes.addAll(
            listOf(
                RouteRule(
                    regex = "/r/\\??",
                    type = "acountactivationlink",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "//t.mc.",
                    type = "acountactivationhost",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?gettingstarted/?",
                    type = "acountgettingstarted",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
            )
        )
        routes.addAll(
            listOf(
                RouteRule(
                    regex = "/?responsible-gaming(.*)",
                    type = "responsibleGaming",
                    routeRequirements = listOf(RouteRequirement.GEO_VERIFICATION)
                )
            )
        )
        // Terms and help have no requirements, so the orchestrator's requirement loop is skipped
        // and they always verify as RouteSuccess.
        routes.addAll(
            listOf(
                RouteRule(
                    regex = "/?terms-of-service",
                    type = "terms"
                ),
                RouteRule(
                    regex = "/?help",
                    type = "help"
                ),
                RouteRule(
                    regex = "/?otp-setup",
                    type = "pelveDex",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_VERIFICATION)
                ),
                RouteRule(
                    regex = "/?rewardpoints",
                    type = "ballyrewards",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN)
                ),
                RouteRule(
                    regex = "/?ballyrewards2",
                    type = "ballyrewards",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN)
                ),
                RouteRule(
                    regex = "/?ballyrewards",
                    type = "ballyrewards",
                    routeRequirements = listOf(RouteRequirement.LOGGED_IN)
                )
            )
        )

        // Observe registration status and invoke pending action when registration fail
        lifecycleOwner.lifecycleScope.launch { lifecycleOwner.repeatOnLifecycleState(Lifecycle.State.STARTED) {
            // Only RegistrationEvent.Finished is acted on. On failure the stored action runs. On
            // success it is dropped unrun, so each stored action runs at most once.
            eventHandler.observe(EventSource.Registration).collect { event ->
                when (event) {
                    is RegistrationEvent.Finished -> {
                        if (!event.success) {
                            pendingAction?.invoke()
                        }

                        // Cleared for both outcomes, so a later failure cannot replay an action
                        // stored before an earlier success.
                        pendingAction = null
                    }
                    else -> Unit
                }
            }
        } }
    }

    /**
     * navigate to an internal routed Url
     */
    override suspend fun navigate(path: String, request: RouteRequest) {
        // The whole string must match a rule's regex, so "/help" finds the help rule but
        // "/help/faq" finds none and leads to onNotFound.
        val route = findRoute(path)
        verifyRoute(route, request)
    }

    /**
     * handle processing if the routed url or other url is not accepted and it can't be routed by `intentUtils` via external web browser.
     *
     * @param url url string to be processed.
     * @param deeplinkUrl the local stored Url reference to compare with the first param.
     * @param request different route callbacks lambda for client implementation.
     */
    override suspend fun handleUrl(url: String, deeplinkUrl: URL, request: RouteRequest) {
        // The URL is resolved against the deeplink URL before the domain check, so relative links
        // are judged as if they came from that location.
        val absoluteUrl = urlUtils.toAbsoluteUrl(url, deeplinkUrl.toString())
        // Only URLs accepted against domainRules are routed inside the app; any other URL is
        // handed to intentUtils to open externally and no RouteRequest callback is invoked.
        if (urlUtils.matchesValidDomain(absoluteUrl, deeplinkUrl, domainRules)) {
            // Only the path of the resolved URL reaches findRoute, so the route lookup uses the
            // path alone and not the whole URL.
            val path = absoluteUrl.path
            val route = findRoute(path)
            verifyRoute(route, request)
        } else {
            intentUtils.openUrl(absoluteUrl.toString())
        }
    }

    /**
     * Replaces any action already stored without running it.
     */
    override fun setPendingAction(action: () -> Unit) {
        pendingAction = action
    }

    /**
     * A new Regex is built from each rule's pattern on every call, walking the table in insertion
     * order until the first full match.
     */
    private fun findRoute(path: String): RouteRule? {
        return routes.firstOrNull { Regex(it.regex).matches(path) }
    }

    /**
     * onStart is always invoked first, in both branches, so callers can show progress before the
     * outcome callback.
     */
    private suspend fun verifyRoute(route: RouteRule?, request: RouteRequest) {
        when {
            route == null -> {
                request.onStart?.invoke()
                request.onNotFound?.invoke()
            }
            else -> {
                request.onStart?.invoke()
                // The orchestrator checks requirements in the rule's own list order and returns
                // the first failure. For paymentsLobby, LOGGED_IN is checked before
                // GEO_VERIFICATION, so a user who fails both gets the LOGGED_IN failure. A
                // requirement with no registered checker counts as passed.
                when (val result = routeRuleOrchestrator.verifyRule(route)) {
                    is RouteSuccess -> request.onSuccess?.invoke()
                    is RouteFailure -> request.onRequirementFailed?.invoke(result.routeType)
                }
            }
        }
    }
}
