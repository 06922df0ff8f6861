/*
 * Supplies one fixed Activity to the dependency container, returning the same instance on every
 * call and ignoring the parameters.
 */
package com.zendevia.videofeed.internal.di

import android.app.Activity
import com.zendevia.di.common.ParametersHolder

internal class ActivityProvider(
    private val activity: Activity
) : (ParametersHolder) -> Activity {
    override fun invoke(parameters: ParametersHolder): Activity {
        return activity
    }
}
