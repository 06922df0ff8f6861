// Stand-in for the outside SDK's feed service (com.zendevia.feed): pages one view's feed, which
// the host gave for the view's feed resource, into feedElements, and hydrates each page's
// products with what the host gave for them.
package com.zendevia.feed

import com.zendevia.common.SdkStateHolder
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.FeedResource
import com.zendevia.common.product.Product
import com.zendevia.di.functions.module
import com.zendevia.feed.fullscreen.FullscreenStateHolder
import com.zendevia.viewoptions.ViewOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FeedRepository(internal val feed: HostFeed?) {
    private val elements = MutableStateFlow<List<FeedElement>>(emptyList())
    val feedElements: StateFlow<List<FeedElement>> = elements

    /** The element that the fullscreen player shows. */
    val currentFeedElementIndex = MutableStateFlow(0)

    private val hydrations = MutableStateFlow<Map<String, List<Product>>>(emptyMap())

    /** The hydrated products of the loaded elements, by element id. */
    val productHydrationResults: StateFlow<Map<String, List<Product>>> = hydrations

    /** Whether pages are hydrated as they load: the host gave products to hydrate with. */
    val isPageHydrationEnabled: Boolean get() = feed?.hydratedProducts?.isNotEmpty() == true

    private var nextPage = 0
    private val loads = HashSet<Job>()

    /** Loads the first page in place of what was loaded. */
    suspend fun getFeedElements(): FeedResult = load(0)

    suspend fun getMoreFeedElements(): FeedResult = load(nextPage)

    fun getCurrentFeedElement(): FeedElement? = elements.value.getOrNull(currentFeedElementIndex.value)

    fun getFeedElementById(id: String): FeedElement? = elements.value.firstOrNull { it.id == id }

    fun getHydratedProducts(feedId: String): List<Product>? = hydrations.value[feedId]

    fun clearData() {
        elements.value = emptyList()
        hydrations.value = emptyMap()
        nextPage = 0
        currentFeedElementIndex.value = 0
    }

    /** Cancels the loads in flight. */
    fun cancelJob() = loads.toList().forEach { it.cancel() }

    private companion object {
        const val PAGE_LOAD_MILLIS = 100L
    }

    private suspend fun load(page: Int): FeedResult {
        val job = currentCoroutineContext()[Job]
        job?.let { loads += it }
        try {
            // A page arrives later, as from the network.
            delay(PAGE_LOAD_MILLIS)
            val feed = feed ?: return FeedResult.Error.GeneralError(IllegalStateException("No feed for this resource"))
            feed.failingPages[page]?.let { return it }
            val pageElements = feed.elements.drop(page * feed.pageSize).take(feed.pageSize)
            elements.value = if (page == 0) pageElements else elements.value + pageElements
            val pageHydrations = pageElements.mapNotNull { element -> feed.hydratedProducts[element.id]?.let { element.id to it } }
            hydrations.value = (if (page == 0) emptyMap() else hydrations.value) + pageHydrations
            if (pageElements.isEmpty()) return FeedResult.EndOfFeed
            nextPage = page + 1
            return FeedResult.Success
        } finally {
            job?.let { loads -= it }
        }
    }
}

/** The feed service of a view's scope: its repository, for the feed resource of its options. */
val feedServiceScopedModule = module {
    singleProvide(FeedRepository::class.java) {
        val feedResource = get<ViewOptions>().baseOption.feedResource ?: FeedResource.Discovery
        FeedRepository(SdkStateHolder.feedFor(feedResource))
    }
    singleProvide(FullscreenStateHolder::class.java) { FullscreenStateHolder() }
}
