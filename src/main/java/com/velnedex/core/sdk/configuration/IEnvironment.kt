/*
 * Lists selectable environment names and resolves a name to its EnvEndpoint.
 */
package com.velnedex.core.sdk.configuration

interface IEnvironment {
    fun getEnvEndpoint(env: String): EnvEndpoint
    val environmentNames: Array<String>
}
