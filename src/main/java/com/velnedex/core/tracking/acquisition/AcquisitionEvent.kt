/*
 * Defines a closed set of acquisition events in three families (app, registration and deposit),
 * where each event takes its name from a constant of its family's Type enum. The base class
 * implements EventNameProvider by delegating to an EventName built from that constant's eventName,
 * so an event object and its Type constant report the same string. FirstDeposit is the only event
 * that carries data.
 */
package com.velnedex.core.tracking.acquisition

/**
 * The eventName is read once, at construction, so each event's name is fixed for its lifetime.
 */
sealed class AcquisitionEvent(private val eventNameProvider: EventNameProvider) :
    EventNameProvider by EventName(eventNameProvider.eventName) {
    sealed class App(eventName: EventNameProvider) : AcquisitionEvent(eventName) {
        object Open : App(Type.OPEN)

        object Login : App(Type.LOGIN)

        object Install : App(Type.INSTALL)

        object Install2 : App(Type.INSTALL2)

        object Install3 : App(Type.INSTALL3)

        enum class Type(override val eventName: String) : EventNameProvider {
            OPEN("app_open"),
            LOGIN("login"),
            INSTALL("app_install"),
            INSTALL2("app_first_install"),
            INSTALL3("first_time_user")
        }
    }

    sealed class Registration(type: Registration.Type) : AcquisitionEvent(type) {
        object Visit : Registration(Type.VISIT)

        /**
         * amount is null when no amount was given; as a data class, two FirstDeposit values are
         * equal when their amounts are equal.
         */
        data class FirstDeposit(
            val amount: Double?
        ) : Registration(Type.FIRST_DEPOSIT)

        object RegDeposit : Registration(Type.REG_DEPOSIT)

        object Success : Registration(Type.SUCCESS)

        enum class Type(override val eventName: String) : EventNameProvider {
            VISIT("reg_visit"),
            SUCCESS("registration"),
            FIRST_DEPOSIT("first_deposit"),
            REG_DEPOSIT("reg_deposit")
        }
    }

    sealed class Deposit(type: Deposit.Type) : AcquisitionEvent(type) {
        object Visit : Deposit(Type.VISIT)

        object Success : Deposit(Type.SUCCESS)

        enum class Type(override val eventName: String) : EventNameProvider {
            VISIT("deposit_visit"),
            SUCCESS("deposit")
        }
    }
}
