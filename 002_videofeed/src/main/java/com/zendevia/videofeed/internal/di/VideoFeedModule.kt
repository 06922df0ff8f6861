/*
 * Registers the feed screen's bindings in a DiModule. Some are constants taken from the
 * constructor: the instance id, the view options and the activity. Some are objects with no
 * dependencies. The rest are factories that keep a reference to this same module and resolve what
 * they need from it later. Every binding is keyed by a class plus a qualifier string, and almost
 * all of them use the empty qualifier, so a lookup must pass the empty qualifier to reach them.
 * The factories look nothing up while this method runs.
 */
package com.zendevia.videofeed.internal.di

import android.app.Activity
import com.zendevia.common.di.ParentScopeHolder
import com.zendevia.common.util.TimeHelper
import com.zendevia.datatracking.AppContextType
import com.zendevia.datatracking.PlayerLayout
import com.zendevia.datatracking.Presentation
import com.zendevia.datatracking.internal.filters.EventFilterDataStore
import com.zendevia.datatracking.internal.utility.LivestreamDataProxy
import com.zendevia.di.module.DiModule
import com.zendevia.logger.DefaultLogWriter
import com.zendevia.player.common.tracking.FWWidgetType
import com.zendevia.player.common.tracking.PlayerIdRepository
import com.zendevia.player.common.tracking.ShareTracker
import com.zendevia.videofeed.internal.VideoFeedStateHolder
import com.zendevia.videofeed.internal.util.DeckPlayerHolder
import com.zendevia.viewoptions.ViewOptions

internal class VideoFeedModule(
    private val embedInstanceId: String,
    private val options: ViewOptions,
    private val activity: Activity
) : (DiModule) -> Unit {

    override fun invoke(diModule: DiModule) {
        diModule.run {
            // The "embedInstanceId" qualifier is what VideoFeedStateHolderFactory looks up; both strings
            // must stay equal.
            singleProvide(
                String::class.java,
                "embedInstanceId",
                ConstantStringProvider(embedInstanceId)
            )
            singleProvide(
                ViewOptions::class.java,
                "",
                ViewOptionsValueProvider(options)
            )
            singleProvide(
                TimeHelper::class.java,
                "",
                TimeHelperProvider
            )
            singleProvide(
                Activity::class.java,
                "",
                ActivityProvider(activity)
            )
            // This factory is registered under the DeckPlayerHolder class, so it answers lookups
            // keyed by DeckPlayerHolder with the empty qualifier.
            singleProvide(
                DeckPlayerHolder::class.java,
                "",
                DeckPlayerManagerFactory(diModule)
            )
            singleProvide(
                ParentScopeHolder::class.java,
                "",
                ParentScopeHolderFactory
            )
            // The same options instance is handed to this factory directly and is also bound as
            // ViewOptions above, so both paths see one object.
            singleProvide(
                VideoFeedStateHolder::class.java,
                "",
                VideoFeedStateHolderFactory(diModule, options)
            )
            singleProvide(
                EventFilterDataStore::class.java,
                "",
                EventFilterDataStoreFactory
            )
            singleProvide(
                LivestreamDataProxy::class.java,
                "",
                LivestreamDataProxyFactory(diModule)
            )
            singleProvide(
                PlayerIdRepository::class.java,
                "",
                PlayerIdRepositoryFactory(diModule)
            )
            singleProvide(
                Presentation::class.java,
                "",
                PresentationProvider
            )
            singleProvide(
                PlayerLayout::class.java,
                "",
                PlayerLayoutProvider
            )
            singleProvide(
                AppContextType::class.java,
                "",
                AppContextTypeProvider
            )
            // javaObjectType gives java.lang.Boolean rather than the primitive boolean class. A
            // lookup therefore has to use the boxed class together with the
            // VAST_AUTO_PLAY_QUALIFIER string to get this constant.
            singleProvide(
                Boolean::class.javaObjectType,
                "VAST_AUTO_PLAY_QUALIFIER",
                ConstantTrueProvider
            )
            singleProvide(
                FWWidgetType::class.java,
                "",
                FWWidgetTypeProvider
            )
            singleProvide(
                DefaultLogWriter::class.java,
                "",
                LogInstanceProvider
            )
            singleProvide(
                ShareTracker::class.java,
                "",
                ShareTrackerProvider
            )
        }
    }
}
