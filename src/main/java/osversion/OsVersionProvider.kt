package osversion

/** The device OS version source the update dependencies are built with. */
class OsVersionProvider
