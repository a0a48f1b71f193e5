package logout

import com.velnedex.ballybet.features.account.data.repository.LogoutRepository

/** The logout use case is the account's LogoutRepository: the container builds that under this name. */
typealias LogoutUseCase = LogoutRepository
