/*
 * Wraps a state flow so that each collection passes the source's values through a FeedIdMapper.
 * The mapper is built from the downstream collector and the holder.
 */
package com.zendevia.videofeed.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * A Flow that collects the source state flow through a FeedIdMapper for the given holder.
 */
public final class MappedFlow implements Flow {

    public final Flow source;

    public final VideoFeedStateHolder holder;

    public MappedFlow(StateFlow source, VideoFeedStateHolder holder) {
        this.source = source;
        this.holder = holder;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // A new mapper is made on every collect call, bound to that call's collector.
        FeedIdMapper feedIdMapper = new FeedIdMapper(collector, this.holder);

        Object result = this.source.collect(feedIdMapper, continuation);
        // The suspension marker is passed back unchanged so the caller suspends; any other
        // completion reports Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
