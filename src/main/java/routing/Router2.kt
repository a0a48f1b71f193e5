package routing

import com.velnedex.ballybet.routing.models.RouteRequest
import java.net.URL

/** Routes in-app paths and links through the route rules and their requirement checks. */
interface Router2 {
    fun start()
    suspend fun navigate(path: String, request: RouteRequest)
    suspend fun handleUrl(url: String, deeplinkUrl: URL, request: RouteRequest)
    fun setPendingAction(action: () -> Unit)

    // The navigator's names for the same two calls
    suspend fun route(destination: String, request: RouteRequest) = navigate(destination, request)

    suspend fun routeWithBaseUrl(destination: String, baseUrl: URL, request: RouteRequest) =
        handleUrl(destination, baseUrl, request)
}
