// Stand-in for the outside SDK's com.zendevia.analyticsevents module: the host app's analytics.
package com.zendevia.analyticsevents

import com.zendevia.di.functions.module

val hostAppAnalyticsServiceModule = module {}
