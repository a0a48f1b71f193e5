/*
 * Holds the casino module's analytics vocabulary as string-backed enums, plus three parcelable
 * wrappers for free-form values. Each enum constant pairs a Kotlin name with the snake_case text
 * to send. The wrappers let a Name, Position or Section travel through Android bundles as one text
 * value.
 */
package com.velnedex.ballybet.casino.contracts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

object CasinoFireBaseEventProperty {

    /**
     * The casino module's event vocabulary. Each text equals the text of the shared
     * FireBaseEventProperty constant of the same name, which the app's tracker matches on.
     */
    enum class EventName(val text: String) {
        CLICK_LAST_PLAYED_GAME("click_last_played_game"),
        CLICK_PROMOTION("click_promotion"),
        CLICK_PROMOTIONAL_BANNER("click_promotional_banner"),
        CLICK_SEARCH_RESULTS("click_search_results"),
        CLICK_SEARCH_RESULTS_BAR("click_search_results_bar"),
        CLICK_STATIC_BANNER("click_static_banner"),
        CLICK_VIDEO_BANNER("click_video_banner"),
        DISMISS_LAST_PLAYED_GAME("dismiss_last_played_game"),
        /**
         * Like NO_CATEGORY, NO_ACTION and NO_LABEL below, this is an ordinary constant with its
         * own text, so using it sends that text rather than leaving the property out.
         */
        NO_NAME("no_name"),
        SCROLL_SEARCH_RESULTS("scroll_search_results"),
        VIEW_LAST_PLAYED_GAME("view_last_played_game"),
        VIEW_NO_RESULTS_SHOWN("view_no_results_shown");
    }

    /**
     * Every text here is the lower-case form of its constant name; keep that pairing when adding
     * constants, since the text is what gets compared.
     */
    enum class Category(val text: String) {
        APP_LAST_PLAYED_GAME("app_last_played_game"),
        APP_LOBBY("app_lobby"),
        APP_PROMOTIONS("app_promotions"),
        APP_SEARCH("app_search"),
        NO_CATEGORY("no_category");
    }

    enum class Action(val text: String) {
        CLICK("click"),
        DISMISS("dismiss"),
        NO_ACTION("no_action"),
        SCROLL("scroll"),
        VIEW("view");
    }

    enum class Label(val text: String) {
        LAST_PLAYED_GAME("last_played_game"),
        NO_LABEL("no_label"),
        NO_RESULTS_SHOWN("no_results_shown"),
        PROMOTION("promotion"),
        PROMOTIONAL_BANNER("promotional_banner"),
        SEARCH_RESULTS("search_results"),
        SEARCH_RESULTS_BAR("search_results_bar"),
        STATIC_BANNER("static_banner"),
        VIDEO_BANNER("video_banner");
    }

    /** Optional properties, matched by text to the shared contract; no constant is named by a caller yet. */
    enum class Component(val text: String)

    /**
     * Like Component, this enum has no constants, so no value of it can exist until some are
     * added.
     */
    enum class Screen(val text: String)

    enum class Element(val text: String)

    enum class Purpose(val text: String)


    sealed class Name(open val text: String) : Parcelable {
        @Parcelize
        data class RawValue(override val text: String) : Name(text)
    }

    /**
     * Same single-subclass pattern as Name, wrapping a promotion position as text.
     */
    sealed class Position(open val text: String) : Parcelable {
        @Parcelize
        data class PromoPosition(override val text: String) : Position(text)
    }

    sealed class Section(open val text: String) : Parcelable {
        @Parcelize
        data class EventSection(override val text: String) : Section(text)
    }
}
