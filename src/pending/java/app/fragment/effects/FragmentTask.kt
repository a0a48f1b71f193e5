/*
 * Runs one of two deferred fragment jobs, chosen by kind. It casts payload and extra to the types
 * that kind expects.
 */
package app.fragment.effects

import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController
import androidx.fragment.app.strictmode.Violation

import com.fullstory.FS

// Kind 0 reports a strict-mode violation and rethrows it; any other kind completes a transition effect.
class FragmentTask(val kind: Int, val payload: Any?, val extra: Any?) : Runnable {
    override fun run() {
        if (kind == 0) {
            // These casts throw ClassCastException if the arguments don't match the kind, so kind,
            // payload and extra must be set together.
            val violation = extra as Violation
            val violationMessage: String? = payload as String?
            FS.log_e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $violationMessage",
                violation)

            // The violation is logged first because rethrowing it ends run with the violation as
            // the error.
            throw violation
        } else {
            val operation = payload as SpecialEffectsController.Operation
            val effect = extra as DefaultSpecialEffectsController.TransitionEffect
            // The verbose message is written only when FragmentManager logging is enabled at level
            // 2.
            if (FragmentManager.isLoggingEnabled(2)) FS.log_v("FragmentManager", "Transition for operation $operation has completed")
            operation.c(effect)
        }
    }
}
