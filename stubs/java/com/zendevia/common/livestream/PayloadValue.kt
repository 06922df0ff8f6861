// Stand-in for the outside SDK's com.zendevia.common.livestream payload value: how tracking names
// a livestream status.
package com.zendevia.common.livestream

fun LivestreamStatus.toPayloadValue(): Any? = name.lowercase()

@JvmName("payloadValueOf")
fun toPayloadValue(status: LivestreamStatus): Any? = status.toPayloadValue()
