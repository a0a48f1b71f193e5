package com.velnedex.ballybet.shared.contracts.main.logoprovider

/** The colours the product logo comes in (white on dark backgrounds, red on light ones). */
enum class ProductLogoColor {
    WHITE,
    RED,
}
