package mappers

/** The OTP setup bridge's event mapper; the bridge reads the page's messages itself and calls nothing on it. */
class OtpSetupEventMapper
