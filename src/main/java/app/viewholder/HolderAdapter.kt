package app.viewholder

import adapter.CustomMultiItemAdapter
import base.BaseViewHolder

/**
 * Property form of BaseViewHolder's owning adapter (the font and date-range holders write
 * `adapter = ...`). Kept as an extension so NoteViewHolder can still declare its own `adapter`.
 */
var BaseViewHolder.adapter: CustomMultiItemAdapter?
    get() = multiItemAdapter()
    set(value) = bindAdapter(value)
