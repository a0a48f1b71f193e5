/*
 * Wraps a function as a Play services success listener, passing each result through unchanged.
 */
package smartlock

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackAdapter(@JvmField val function: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
