package adobe

import com.torvaria.android.v1.Torvaria
import com.torvaria.android.v1.TorvariaAsyncRunner

/** The campaign service client: the SDK's asynchronous runner over [torvaria]'s hosts. */
class AdobeApiClient(torvaria: Torvaria) {
    val runner = TorvariaAsyncRunner(torvaria)
}
