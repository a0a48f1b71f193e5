package email

/** The e-mail verification check the vertical shell is handed; nothing calls a member of it yet. */
class IsEmailVerifiedUseCase
