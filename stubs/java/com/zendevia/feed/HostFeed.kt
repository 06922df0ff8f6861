// Stand-in for the outside SDK's feed service (com.zendevia.feed): a feed that the host app gives
// at the SDK's start, served pageSize elements a page. A page listed in failingPages (0 is the
// first) fails with its error each time it is asked for. Products in hydratedProducts, by
// element id, are what a page's elements are hydrated with as the page loads. Videos in
// hydratedVideos, by video id, are what video hydration brings a deck item up to; products in
// shoppingProducts, by product id, are what the shopping overlay hydrates an item's products to.
package com.zendevia.feed

import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.Video
import com.zendevia.common.product.Product

class HostFeed(
    val elements: List<FeedElement>,
    val pageSize: Int = 10,
    val failingPages: Map<Int, FeedResult.Error> = emptyMap(),
    val hydratedProducts: Map<String, List<Product>> = emptyMap(),
    val hydratedVideos: Map<String, Video> = emptyMap(),
    val shoppingProducts: Map<String, Product> = emptyMap(),
)
