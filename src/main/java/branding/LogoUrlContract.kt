package branding

import com.velnedex.ballybet.shared.contracts.main.logoprovider.ProductLogoColor

/** The product logo's address, in a given colour or the default one. */
interface LogoUrlContract {
    fun buildLogoUrl(color: ProductLogoColor): String

    fun buildDefaultLogoUrl(): String
}
