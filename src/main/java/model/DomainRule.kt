package model

/**
 * A named host pattern (a regular expression) for domains the app treats as its own.
 */
class DomainRule(val name: String, val pattern: String)
