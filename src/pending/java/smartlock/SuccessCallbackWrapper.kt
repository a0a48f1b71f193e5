package smartlock

import xh.f_2

class SuccessCallbackWrapper(@JvmField val function: (Any?) -> Unit) : f_2<Any?> {
    /**
     * Forwards the result as is, null included, with no behaviour of its own.
     */
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
