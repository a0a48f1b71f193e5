/*
 * Holds a request's method, optional query string, headers and optional body, and toString joins
 * them into one line. Sections for null parameters, empty headers and a null body are left out.
 */
package network

import com.velnedex.ballybet.features.network.model.RequestType

class NetworkRequestInfo(
    requestType: RequestType,
    queryParams: String? = null,
    headerMap: LinkedHashMap<String, String>,
    val body: Any? = null,
) {
    val method: RequestType = requestType
    val parameters: String? = queryParams
    val headers: LinkedHashMap<String, String> = headerMap

    override fun toString(): String {
        val method = "method=${this.method}"

        // An empty but non-null string still prints as parameters=''.
        val querySection = this.parameters?.let { ", parameters='$it'" } ?: ""
        val headerSection = StringBuilder()
            .apply {
                // With no headers the section is empty rather than "headers={}".
                if (this@NetworkRequestInfo.headers.isNotEmpty()) {
                    append(", headers={")
                    this@NetworkRequestInfo.headers.forEach { header ->
                        append("${header.key}=${header.value}, ")
                    }
                    deleteCharAt(length - 1)
                    append("}")
                }
            }.toString()

        // The body prints through its own toString.
        val bodyLog = if (this.body != null) ", body=${this.body}" else ""

        return StringBuilder()
            .append("NetworkRequestInfo(")
            .append(method)
            .append(querySection)
            .append(headerSection)
            .append(bodyLog)
            .append(")")
            .toString()
    }
}
