package dialogmodel

/** A dialog title; Logo and LogoWithTitle also show [logo] above it. */
sealed class DialogTitle(val text: String, open val logo: DialogIconSlot? = null) {
    class DialogTitleSlot(text: String, val icon: DialogIconSlot? = null, val subTitle: String? = null) :
        DialogTitle(text)
    class DialogTitleHolder(text: String, val icon: DialogIconSlot? = null) : DialogTitle(text)
    class Logo(override val logo: DialogIconSlot?) : DialogTitle("", logo)
    class LogoWithTitle(text: String, override val logo: DialogIconSlot?) : DialogTitle(text, logo)
}
