package sessionmodel

/** The session clock as the menu shows it: time played (hh:mm:ss) and the login time. */
data class SessionTimeState(val timer: String, val loginTime: String)
