// Stand-in for the outside SDK's com.zendevia.common.ad.AdBadgeTextType: the ad badge's label.
package com.zendevia.common.ad

enum class AdBadgeTextType { SPONSORED, AD }
