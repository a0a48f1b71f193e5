package account.verification

import app.account.MemberEntity

/**
 * Interface for loading and saving data.
 */
interface DataLoader {
	suspend fun load(): MemberEntity
	/**
	 * save returns Result<Unit>, so callers check for success; load returns the entity directly.
	 */
	suspend fun save(member: MemberEntity): Result<Unit>
}
