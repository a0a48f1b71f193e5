/*
 * Wraps an Android Resources instance as its only property.
 */
package resources

import android.content.res.Resources

class ResourceProvider(val resources: Resources)
