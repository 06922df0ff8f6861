// Stand-in for the outside SDK's com.zendevia.common.chat ChatStyle and TextShadow: how a
// livestream's chat text looks.
package com.zendevia.common.chat

data class ChatStyle(val textColor: Int, val shadow: TextShadow)

data class TextShadow(val color: Int?, val offsetX: Float, val offsetY: Float, val radius: Float)
