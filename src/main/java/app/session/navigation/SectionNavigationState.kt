/*
 * Holds Compose state for stepping through sections, each keyed to an ordered list of page ids.
 * Construction selects the first section and its first page and marks that section in progress.
 */
package app.session.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SectionNavigationState(
    val navigationMap: Map<String, List<String>>,
) {
    val pageStates: Map<String, MutableState<LoadState>> = navigationMap.keys.associateWith { mutableStateOf<LoadState>(LoadState.NotStarted.INSTANCE) }
    val currentSection = mutableStateOf("")
    val currentPageId = mutableStateOf("")

    init {
        currentSection.value = getSectionIds().firstOrNull().orEmpty()
        currentPageId.value = firstPageOf(currentSection.value)
        // With an empty map the section and page are empty strings, and no load state is changed.
        pageStates[currentSection.value]?.value = LoadState.InProgress(0f)
    }

    var completedCount = 0
    var pageIndex: Int = 0
    fun firstPageOf(sectionId: String) = navigationMap[sectionId]?.firstOrNull().orEmpty()
    fun getSectionIds() = navigationMap.keys.toList()
    /**
     * For example, 2 completed of 4 pages gives 0.5; an unknown section divides by 1.
     */
    fun getProgress() = completedCount.toFloat() / (navigationMap[getCurrentSection()]?.size ?: 1)
    fun getCurrentPageId() = currentPageId.value
    fun getCurrentSection() = currentSection.value
}
