package casinoevent

import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty

/**
 * The details of one casino event. Category, action and label are always sent; the rest stay null
 * when absent.
 */
data class CasinoEventProperties(
    val category: CasinoFireBaseEventProperty.Category,
    val action: CasinoFireBaseEventProperty.Action,
    val label: CasinoFireBaseEventProperty.Label,
    val name: CasinoFireBaseEventProperty.Name? = null,
    val section: CasinoFireBaseEventProperty.Section? = null,
    val position: CasinoFireBaseEventProperty.Position? = null,
    val component: CasinoFireBaseEventProperty.Component? = null,
    val screen: CasinoFireBaseEventProperty.Screen? = null,
    val element: CasinoFireBaseEventProperty.Element? = null,
    val purpose: CasinoFireBaseEventProperty.Purpose? = null,
)
