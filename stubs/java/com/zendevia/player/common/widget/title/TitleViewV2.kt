// Stand-in for the outside SDK's com.zendevia.player.common.widget.title.TitleViewV2: a player's
// title line, a text view.
package com.zendevia.player.common.widget.title

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TitleViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs)
