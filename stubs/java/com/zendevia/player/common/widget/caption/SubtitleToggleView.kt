// Stand-in for the outside SDK's com.zendevia.player.common.widget.caption.SubtitleToggleView: the
// subtitle (CC) button of a player, an image view.
package com.zendevia.player.common.widget.caption

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SubtitleToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs)
