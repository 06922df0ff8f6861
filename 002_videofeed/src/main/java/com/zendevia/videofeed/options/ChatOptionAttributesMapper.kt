/*
 * Builds a ChatOption whose ChatStyle holds the chat text color and a text shadow read from XML
 * attributes. Each shadow field has its own fallback, so a layout can set any subset of them.
 */
package com.zendevia.videofeed.options

import android.content.res.TypedArray
import android.graphics.Color
import com.zendevia.common.chat.ChatStyle
import com.zendevia.common.chat.TextShadow
import com.zendevia.videofeed.R
import com.zendevia.viewoptions.ChatOption

object ChatOptionAttributesMapper {

    private fun TypedArray.getChatStyle(): ChatStyle {
        // Read with getInt, so the attribute must hold a direct color value; white is used when it
        // is unset.
        val textColor = getInt(R.styleable.FwVideoFeedView_fw_chatTextColor, Color.WHITE)
        // The shadow color comes in as a string and goes through Color.parseColor, which throws
        // IllegalArgumentException on text it cannot parse; it stays null when the attribute is
        // absent.
        val textShadowColor: Int? =
            getString(R.styleable.FwVideoFeedView_fw_chatTextShadowColor)?.let { Color.parseColor(it) }
        val textShadowOffsetX =
            getFloat(R.styleable.FwVideoFeedView_fw_chatTextShadowOffsetX, 0f)
        val textShadowOffsetY =
            getFloat(R.styleable.FwVideoFeedView_fw_chatTextShadowOffsetY, 0.5f)
        val textShadowRadius =
            getFloat(R.styleable.FwVideoFeedView_fw_chatTextShadowRadius, 7f)

        return ChatStyle(
            textColor = textColor,
            shadow = TextShadow(
                color = textShadowColor,
                offsetX = textShadowOffsetX,
                offsetY = textShadowOffsetY,
                radius = textShadowRadius,
            ),
        )
    }

    fun from(a: TypedArray): ChatOption = ChatOption.Builder()
        .chatStyle(a.getChatStyle())
        .build()
}
