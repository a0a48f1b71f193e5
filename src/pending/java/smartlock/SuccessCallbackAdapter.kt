package smartlock

import xh.f_2

class SuccessCallbackAdapter(@JvmField val function: (Any?) -> Unit) : f_2<Any?> {
    /**
     * Passes the result through unchanged, null included, to the wrapped function.
     */
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
