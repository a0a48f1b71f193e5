/*
 * Reads the bound disable flags through an entry point on the application context and turns them
 * into one answer.
 */
package fragments

import F2.b_2
import android.content.Context

object FragmentContextFix {

    /** Returns true if Fragment.getContext() should NOT be fixed. */
    fun isGetContextFixDisabled(context: Context): Boolean {
        val disableFlags = Fj.a_2.a(EntryPoint::class.java, Ij.a_2.a(context.applicationContext))
            .getDisableFlags()
        b_2.b(disableFlags.size <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")
        // With no flag bound the fix is skipped; otherwise the single bound value is returned.
        return if (disableFlags.isEmpty()) {
            true
        } else disableFlags.iterator().next()
    }

    interface EntryPoint {
        fun getDisableFlags(): Set<Boolean>
    }

}
