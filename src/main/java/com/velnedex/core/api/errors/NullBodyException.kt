/*
 * An exception type with no message, cause or fields of its own.
 */
package com.velnedex.core.api.errors

class NullBodyException : Exception()
