package navigation

/**
 * How a route is found in a link: [pattern] matches an app link and [url] a link inside a web page;
 * the first group of either is the route's value (a game, category or promotion name).
 */
data class RouteConfig(val pattern: String, val url: String = pattern)
