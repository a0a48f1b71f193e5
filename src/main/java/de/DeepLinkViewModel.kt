/*
 * Android ViewModel with no body; it only holds the given DeepLinkExecutor.
 */
package de

import androidx.lifecycle.ViewModel
import app.deeplink.DeepLinkExecutor

class DeepLinkViewModel(val deepLinkExecutor: DeepLinkExecutor) : ViewModel()
