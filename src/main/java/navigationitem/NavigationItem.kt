package navigationitem

/** A tab of a vertical's bottom navigation (the casino and sports tab enums). */
interface NavigationItem
