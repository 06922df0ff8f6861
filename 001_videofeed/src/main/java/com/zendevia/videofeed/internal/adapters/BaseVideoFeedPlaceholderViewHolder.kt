/*
 * Declares a RecyclerView holder type whose subclasses fill their placeholder views through a
 * no-argument bind.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseVideoFeedPlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind()
}
