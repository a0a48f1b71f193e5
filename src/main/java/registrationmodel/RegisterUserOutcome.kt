package registrationmodel

import com.velnedex.ballybet.features.registration_contract.model.registerUser.RegisterUserStatus

/** A registration submit's result: the new member's id (0 when none) and its status. */
data class RegisterUserOutcome(
    val memberId: Int,
    val status: RegisterUserStatus,
)
