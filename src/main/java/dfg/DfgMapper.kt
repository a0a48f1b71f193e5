package dfg

/** The lobby's daily-free-game sections: their positions in the section list, found once per list. */
class DfgMapper {
    val sectionPositions: ArrayList<Int> = ArrayList()
}
