/*
 * Holds a response's status code, optional error and optional member payload.
 */
package app.account

data class ResponseEntity(
    val responseCode: Int,
    val error: ResponseError?,
    val memberEntity: MemberEntity?,
)
