package com.velnedex.ballybet.casino.contracts.storage

/** Where a casino value is kept: for this run only, or across starts. */
enum class CasinoAPIStorageType {
    MEMORY,
    PERSISTENT
}
