package com.velnedex.ballybet.common.push

/** The service component's entry point that fills BallybetPushMessagingService's fields. */
interface BallybetPushMessagingService_GeneratedInjector {
    fun injectBallybetPushMessagingService(service: BallybetPushMessagingService)
}
