/*
 * Ties a view holder to a view binding, using the binding's root as itemView.
 */
package com.zendevia.videofeed.internal.adapters

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal abstract class BindingViewHolder(val binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root)
