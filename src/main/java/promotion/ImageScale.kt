package promotion

/** A promotion banner's height and how many columns it spans. */
data class ImageScale(val height: Int, val scale: Int = 1)
