/*
 * Turns a possibly null registration response into a RegisterUserOutcome. memberId defaults to 0,
 * and the remote status string is mapped to the app's status by matching it against
 * RegisterUserRemoteStatus entry names.
 */
package registration2

import registration.RegisterUserResponse
import com.velnedex.ballybet.features.registration.data.model.registerUser.RegisterUserRemoteStatus
import com.velnedex.ballybet.features.registration_contract.model.registerUser.RegisterUserStatus
import registrationmodel.RegisterUserOutcome

class RegisterUserStatusMapper2 : RegisterUserStatusMapper {
    override fun map(response: RegisterUserResponse?): RegisterUserOutcome =
        RegisterUserOutcome(
            memberId = response?.memberId ?: 0,
            status = when (RegisterUserRemoteStatus.entries.firstOrNull { it.name == response?.status }) {
                RegisterUserRemoteStatus.SUCCESS -> RegisterUserStatus.SUCCESS
                RegisterUserRemoteStatus.ACCOUNT_ALREADY_EXISTS -> RegisterUserStatus.ACCOUNT_ALREADY_EXISTS
                // All six rejection reasons collapse into KYC_FAILED; for example, "BLACK_LISTED"
                // yields KYC_FAILED.
                RegisterUserRemoteStatus.KYC_FAILED,
                RegisterUserRemoteStatus.CUSTOMER_UNDER_AGE_LIMIT,
                RegisterUserRemoteStatus.BLACK_LISTED,
                RegisterUserRemoteStatus.FAILED_RESIDENCE_CHECK,
                RegisterUserRemoteStatus.INVALID_CONTACT_DETAILS,
                RegisterUserRemoteStatus.INVALID_PHONE_DETAILS -> RegisterUserStatus.KYC_FAILED

                RegisterUserRemoteStatus.FAILED,
                RegisterUserRemoteStatus.UNKNOWN,
                null -> RegisterUserStatus.FAILED
            }
        )
}
