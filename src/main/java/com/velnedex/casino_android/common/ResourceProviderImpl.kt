/*
 * Declares a class that implements IResourceProvider and has no body of its own.
 */
package com.velnedex.casino_android.common

import com.velnedex.core.data.models.IResourceProvider

class ResourceProviderImpl : IResourceProvider
