/*
 * Carries a PromotionDateUtil for the mapper and a static check that rejects null or
 * "/13/"-containing strings.
 */
package promotions

import dates.PromotionDateUtil

class PromotionDateGuard(val promotionDateUtil: PromotionDateUtil) {

    companion object {
        fun isValidDateFormat(value: String?): Boolean =
            value != null && !value.contains("/13/")
    }
}
