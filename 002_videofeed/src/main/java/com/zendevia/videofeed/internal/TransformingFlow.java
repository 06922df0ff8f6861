/*
 * Flow that delegates collection to a StateFlow, wrapping the caller's collector in a
 * CurrentElementCollector built with the view model. Each value passes through that collector
 * before it reaches the caller.
 */
package com.zendevia.videofeed.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class TransformingFlow implements Flow {
   public final Flow flow;
   public final VideoFeedViewModel viewModel;

   public TransformingFlow(StateFlow flow, VideoFeedViewModel viewModel) {
      this.flow = flow;
      this.viewModel = viewModel;
   }

   public Object collect(FlowCollector collector, Continuation continuation) {
      Object result = this.flow.collect(new CurrentElementCollector(collector, this.viewModel), continuation);
      // If upstream collection suspends, the suspension marker is returned so the coroutine
      // resumes later; otherwise collection finished and Unit is returned.
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }

      return Unit.INSTANCE;
   }
}
