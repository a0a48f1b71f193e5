/*
 * Carousel options, each starting from a default; responsive lists Responsive entries that carry
 * their own Settings per breakpoint.
 */
package com.velnedex.core.legacy.network.model

class Settings {
    var adaptiveHeight: Boolean = false
    var responsive: List<Responsive>? = null
    var arrows: Boolean = true
    var autoplay: Boolean = true
    var autoplaySpeed: Int = 5000
    var dots: Boolean = true
    var draggable: Boolean = true
    var infinite: Boolean = true
    var pauseOnFocus: Boolean = true
    var pauseOnHover: Boolean = true
    /**
     * With both at 1, each scroll step moves exactly the one visible slide.
     */
    var slidesToScroll: Int = 1
    var slidesToShow: Int = 1
    var swipeToSlide: Boolean = true
    var swipe: Boolean = true
}
