package member

import com.velnedex.ballybet.features.account.data.envelopes.MemberEnvelope
import network.NetworkResponse

/**
 * Fetches the logged-in member (NetworkMemberFetcher).
 */
interface MemberApi {
    suspend fun fetchMember(): NetworkResponse<MemberEnvelope>
}
