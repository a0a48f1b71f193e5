/*
 * Enumerates ventures, each with two name forms and a website name. gateKeeper defaults to an
 * empty string, and only TROPICANA sets it.
 */
package com.velnedex.core.data.models.enums

enum class Ventures(val ventureName1: String, val ventureName2: String, val websiteName: String, val gateKeeper: String = "") {

    BOTEMANIA("botemania", "Botemania", "botemania"),
    /**
     * CANALBINGO shares the botemania website name with BOTEMANIA, so websiteName alone does not
     * identify one constant.
     */
    CANALBINGO("canalbingo", "Canal Bingo", "botemania"),
    VIRGINGAMES("virgingames","Virgin Games", "virgingames"),
    DOUBLEBUBBLEBINGO("doublebubblebingo","Double Bubble Bingo", "doublebubblebingo"),
    MONOPOLYCASINO("monopolycasino","MONOPOLYCASINO Casino", "monopolycasino"),
    JACKPOTJOY("jackpotjoy","Jackpotjoy", "jackpotjoy"),
    RAINBOWRICHESCASINO("rainbowrichescasino","Rainbow Riches Casino","rainbowriches"),
    MONOPOLYCASINOSPAIN("monopolycasinospain", "MONOPOLY Casino","monopolycasinospain"),
    MEGAWAYSCASINO("megawayscasino", "MEGAWAYS Casino","starspins"),
    TROPICANA("tropicanacasino","Tropicana AC","tropicana", "tropicana"),
    VIRGINCASINO("virgincasino","Virgin Casino", "virgincasino"),
    BALLYCASINONJ("ballycasino","Bally Casino NJ", "ballycasinonj")
}
