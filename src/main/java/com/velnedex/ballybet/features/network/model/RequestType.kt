package com.velnedex.ballybet.features.network.model

/**
 * The HTTP method of a NetworkRequestInfo.
 */
enum class RequestType {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
}
