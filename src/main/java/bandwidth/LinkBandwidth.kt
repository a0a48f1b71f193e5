package bandwidth

/** A network's upstream and downstream kbps on one transport; equal values mean no change. */
data class LinkBandwidth(val upstreamKbps: Int, val downstreamKbps: Int, val transport: Int)
