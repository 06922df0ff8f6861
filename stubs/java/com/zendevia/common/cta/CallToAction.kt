// Stand-in for the outside SDK's com.zendevia.common.cta.CallToAction: a video's call to action,
// its button text in the viewer's language and where it leads.
package com.zendevia.common.cta

data class CallToAction(
    val typeTranslation: String,
    val actionUrl: String,
    /** The kind of action, such as "shop_now". */
    val type: String = "",
)
