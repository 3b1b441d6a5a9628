package model

/** The list footer row (viewholder of ProgressFooterBinding): shows progress while [loading], else a "more" button. */
class FooterItem(var loading: Boolean = false)
