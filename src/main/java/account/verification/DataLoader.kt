package account.verification

import app.account.MemberEntity
import app.account.ResponseEntity

/**
 * Loads the member from the server and saves it locally (MemberRepository).
 */
interface DataLoader {
	/**
	 * Returns the response code and error with the member, so callers check for success.
	 */
	suspend fun getMember(): ResponseEntity

	suspend fun save(input: MemberEntity)
}
