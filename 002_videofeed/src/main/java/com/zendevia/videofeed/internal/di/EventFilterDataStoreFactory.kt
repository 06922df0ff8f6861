/*
 * Creates a new EventFilterDataStore with no dependencies and ignores the parameters it is given.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.datatracking.internal.filters.EventFilterDataStore
import com.zendevia.di.common.ParametersHolder

internal object EventFilterDataStoreFactory : (ParametersHolder) -> EventFilterDataStore {
    override fun invoke(holder: ParametersHolder): EventFilterDataStore {
        return EventFilterDataStore()
    }
}
