package app.lobby.bridge

/** What the lobby's slides do when tapped. */
interface SlideActions {
    object SlideClickHandler {
        /** A slide opens its link; the tap is tracked under the slide's section at its place among the slides. */
        fun handleClick(inputs: SlideInputs, url: String, index: Int, title: String?) =
            inputs.handleClick(url, name = title ?: url, position = index)
    }
}
