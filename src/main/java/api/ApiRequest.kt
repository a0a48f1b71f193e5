package api

import app.navigation.route.TabRoute

/**
 * The casino SDK's request models; the HttpRequestClient turns each into a GET, POST or PUT with
 * the query appended. They share the request base that NetworkApiImpl takes (TabRoute).
 */
class ApiRequest(val query: Map<String, String>?) : TabRoute()

class ApiPostRequest(val query: Map<String, String>? = null, val body: Any?) : TabRoute()

class ApiPutRequest(val query: Map<String, String>? = null, val body: Any?) : TabRoute()
