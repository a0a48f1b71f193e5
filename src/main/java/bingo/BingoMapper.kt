package bingo

/** The sections' bingo rooms: their positions in the section list by room id, found once per list. */
class BingoMapper {
    val cache: HashMap<String, MutableList<Int>> = HashMap()
}
