/*
 * Declares an empty interface with no members for implementers.
 */
package com.velnedex.core.data.models

interface IResourceProvider
