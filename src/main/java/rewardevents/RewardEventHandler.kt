package rewardevents

/** The vertical's handler of reward events; the shell holds it, nothing in the build calls on it yet. */
interface RewardEventHandler
