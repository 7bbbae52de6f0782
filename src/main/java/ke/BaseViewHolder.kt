package ke

/**
 * The rows of a collection's page: see [viewholders.BaseViewHolder].
 */
typealias BaseViewHolder = viewholders.BaseViewHolder
