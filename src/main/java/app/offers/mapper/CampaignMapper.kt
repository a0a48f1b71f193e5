/*
 * Turns each remote bucket configuration into a Bucket, keeping breakpoint and icon size and
 * rebuilding every position as a DfgIconPosition.
 */
package app.offers.mapper

import lobby.buckets.Bucket
import lobby.buckets.DfgIconPosition
import lobby.buckets.RemoteDfgBucketConfiguration

internal fun RemoteDfgBucketConfiguration.toCampaigns() =
	configurations.map { remoteBucket ->
		Bucket(
			breakpoint = remoteBucket.breakpoint,
			dfgPositions = remoteBucket.positions.map { DfgIconPosition(x = it.x, y = it.y) },
			dfgIconSize = remoteBucket.iconSize
		)
	}
