/*
 * Declares one method returning a flow built by the coroutines catch operator.
 */
package app.flow;

import kotlinx.coroutines.flow.FlowKt__ErrorsKt$catch$$inlined$unsafeFlow$1;

public interface FlowSource {
    FlowKt__ErrorsKt$catch$$inlined$unsafeFlow$1 createFlow();
}
