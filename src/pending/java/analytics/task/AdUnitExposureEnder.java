/*
 * Ends one exposure of an ad unit, after checking the state's thread. Each state.adUnitCounts
 * entry counts the open exposures for an id, and adUnitStartTimes holds when that id's first open
 * exposure began. When an id's count drops to zero, its duration is logged. When no ids remain,
 * the whole ad exposure since adExposureStart is logged and that start is reset.
 */
package analytics.task;

public final class AdUnitExposureEnder implements Runnable {
    public final String adUnitId;
    public final long timestamp;
    public final AdExposureState state;

    public AdUnitExposureEnder(AdExposureState state, String adUnitId, long timestamp) {
        this.state = state;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.state.checkThread();
        String id = this.adUnitId;
        Checks.Text.checkNotEmpty(id);
        collection.CompactMap adUnitCounts = this.state.adUnitCounts;
        Integer num = (Integer) adUnitCounts.get(id);
        if (num != null) {
            ExposureContext exposureContext = this.state.exposureTracker().currentContext(false);
            // Example: a count of 2 becomes 1 and is stored back without logging, while a count of
            // 1 becomes 0 and ends the unit.
            int intValue = num.intValue() - 1;
            if (intValue == 0) {
                adUnitCounts.remove(id);
                collection.CompactMap startTimes = this.state.adUnitStartTimes;
                Long l = (Long) startTimes.get(id);
                long now = this.timestamp;
                if (l == null) {
                    this.state.log().error.log("First ad unit exposure time was never set");
                } else {
                    // With a start of 1000 and a timestamp of 4000, the unit is logged as exposed
                    // for 3000.
                    long exposureTime = now - l.longValue();
                    startTimes.remove(id);
                    this.state.logAdUnitExposure(id, exposureTime, exposureContext);
                }
                if (adUnitCounts.isEmpty()) {
                    long adExposureStart = this.state.adExposureStart;
                    // Zero marks an unset start, which is why it is written back to 0 after
                    // logging.
                    if (adExposureStart == 0) {
                        this.state.log().error.log("First ad exposure time was never set");
                    } else {
                        this.state.logAdExposure(now - adExposureStart, exposureContext);
                        this.state.adExposureStart = 0;
                    }
                }
                return;
            }
            adUnitCounts.put(id, Integer.valueOf(intValue));
            return;
        }
        this.state.log().error.logWithArg(id, "Call to endAdUnitExposure for unknown ad unit id");
    }
}
