// Stand-in for the outside SDK's com.zendevia.common.ad.AdOption: how ads are fetched.
package com.zendevia.common.ad

class AdOption internal constructor(
    val adsFetchTimeoutInSeconds: Int?,
    val vastAttributes: Map<String, String>?,
) {
    class Builder {
        private var adsFetchTimeoutInSeconds: Int? = null
        private var vastAttributes: Map<String, String>? = null

        fun adsFetchTimeoutInSeconds(value: Int?) = apply { adsFetchTimeoutInSeconds = value }
        fun vastAttributes(value: Map<String, String>?) = apply { vastAttributes = value }

        fun build() = AdOption(adsFetchTimeoutInSeconds, vastAttributes)
    }
}
