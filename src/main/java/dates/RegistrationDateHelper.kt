package dates

/**
 * The registration form's date helper; the validators take it but read dates themselves.
 */
class RegistrationDateHelper
