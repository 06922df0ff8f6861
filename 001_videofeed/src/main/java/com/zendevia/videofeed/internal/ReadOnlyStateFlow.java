/*
 * Exposes a MutableStateFlow only as a plain Flow. Each collection wraps the downstream collector
 * in a new IndexMapper before collecting the source.
 */
package com.zendevia.videofeed.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * A Flow that collects the source state flow through an IndexMapper.
 */
public final class ReadOnlyStateFlow implements Flow {

    /**
     * Declared as Flow, so code holding this object gets no setter for the value.
     */
    public final Flow source;

    public ReadOnlyStateFlow(MutableStateFlow flow) {
        this.source = flow;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        IndexMapper mapper = new IndexMapper(collector);
        Object result = this.source.collect(mapper, continuation);

        // The suspension marker is returned as is; any finished result becomes Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
