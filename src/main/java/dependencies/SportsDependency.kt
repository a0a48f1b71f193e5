package dependencies

/**
 * What the sports page takes from the app beyond its kit. SportsFragment holds one and reads
 * nothing from it, so it has no members and the container sets none.
 */
interface SportsDependency
