/*
 * Feeds the orchestrator fixed-answer requirement checkers, with LOGGED_IN registered twice. It
 * checks that verifying a rule returns the first failure in the rule's own requirement order, and
 * that passing requirements, requirements without a checker, or an empty rule all succeed.
 * `verify` wraps the requirements in a rule and runs the suspending verifyRule in runBlocking.
 */
package com.velnedex.ballybet.routing

import app.galvolix.routing.RouteResult
import app.galvolix.routing.RouteRule
import com.velnedex.ballybet.routing.models.RouteRequirement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import routing.RouteRequirementChecker

class RouteRuleOrchestratorTest {

    private fun checker(requirement: RouteRequirement, passes: Boolean) = object : RouteRequirementChecker {
        override fun getRequirement() = requirement
        // A failing checker reports its own requirement in the failure.
        override fun evaluate(): RouteResult =
            if (passes) RouteResult.RouteSuccess else RouteResult.RouteFailure(requirement)
    }

    private val orchestrator = RouteRuleOrchestrator().apply {
        rules.add(checker(RouteRequirement.LOGGED_IN, passes = true))
        rules.add(checker(RouteRequirement.GEO_VERIFICATION, passes = false))
        // GEO_VERIFICATION is added before AGE_VERIFICATION, but the rule's order still decides
        // which failure comes back.
        rules.add(checker(RouteRequirement.AGE_VERIFICATION, passes = false))
        // A second checker for a requirement is never asked: the first added one answers.
        rules.add(checker(RouteRequirement.LOGGED_IN, passes = false))
    }

    private fun verify(vararg requirements: RouteRequirement) =
        runBlocking { orchestrator.verifyRule(RouteRule("/x", "native", requirements.toList())) }

    @Test
    fun theFirstFailingRequirementInTheRuleIsReturned() {
        // The rule asks LOGGED_IN, which the first checker passes, then AGE_VERIFICATION, which
        // fails and is returned. GEO_VERIFICATION, also failing, is never reported.
        assertEquals(
            RouteResult.RouteFailure(RouteRequirement.AGE_VERIFICATION),
            verify(RouteRequirement.LOGGED_IN, RouteRequirement.AGE_VERIFICATION, RouteRequirement.GEO_VERIFICATION),
        )
    }

    @Test
    fun passingOrUncheckedRequirementsSucceed() {
        // GEO_COMPLY has no checker and does not fail the rule. A rule with no requirements
        // succeeds too.
        assertEquals(RouteResult.RouteSuccess, verify(RouteRequirement.LOGGED_IN, RouteRequirement.GEO_COMPLY))
        assertEquals(RouteResult.RouteSuccess, runBlocking { orchestrator.verifyRule(RouteRule("/x", "native")) })
    }
}
