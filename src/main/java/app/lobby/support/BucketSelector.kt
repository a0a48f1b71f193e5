package app.lobby.support

import sdk.SharedSdk.DeviceInfo
import lobby.buckets.Bucket

object BucketSelector {
    // Picks the largest bucket below the device width, else the first entry
    fun <T> selectBucket(configurationList: List<T>, deviceInfo: DeviceInfo): T {
        // Elements must be Bucket; a breakpoint equal to screenWidth is excluded, and an empty
        // list throws.
        return configurationList.filter { it != null && (it as Bucket).breakpoint < deviceInfo.screenWidth }
            .maxByOrNull { (it as Bucket).breakpoint }
            ?: configurationList[0]
    }
}
