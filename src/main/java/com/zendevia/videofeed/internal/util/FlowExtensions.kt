package com.zendevia.videofeed.internal.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Collects the flow in [scope], as a child of [job] when one is given, so that cancelling the job
 * stops the collection.
 */
internal fun <T> Flow<T>.collectIn(scope: CoroutineScope, job: Job? = null, action: suspend (T) -> Unit): Job =
    scope.launch(job ?: EmptyCoroutineContext) { collect { action(it) } }

/**
 * One part of a state, as a flow of its own.
 */
internal fun <T, R> StateFlow<T>.mapState(transform: (T) -> R): Flow<R> = map { transform(it) }

/**
 * Collects [flow] in [scope] until the scope ends.
 */
internal fun <T> launchCollect(flow: Flow<T>, scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    flow.collectIn(scope, null, action)
