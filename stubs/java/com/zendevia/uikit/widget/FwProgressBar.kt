// Stand-in for the outside SDK's com.zendevia.uikit.widget.FwProgressBar: a spinning progress bar
// in the colour it is given.
package com.zendevia.uikit.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

class FwProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs) {
    init {
        isIndeterminate = true
    }

    fun setIndeterminateProgressColor(color: Int) {
        indeterminateTintList = ColorStateList.valueOf(color)
    }
}
