package maintenance

import com.velnedex.ballybet.features.devconfig.maintenance.MaintenanceFragment

/** The fragment component as MaintenanceFragment's Hilt base sees it. */
interface MaintenanceFragmentEntryPoint {
    fun inject(fragment: MaintenanceFragment)
}
