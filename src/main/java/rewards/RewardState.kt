package rewards

/** The rewards tab's badge: nothing to show, or the member's count of pending offers (Loaded once fetched). */
sealed class RewardState {
    data object Empty : RewardState()
    open class Count(val count: Int) : RewardState()
    class Loaded(count: Int) : Count(count)
}
