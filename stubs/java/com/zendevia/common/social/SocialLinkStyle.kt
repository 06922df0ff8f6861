// Stand-in for the outside SDK's com.zendevia.common.social.SocialLinkStyle: how a social link
// is drawn.
package com.zendevia.common.social

data class SocialLinkStyle(val textColor: Int)
