/*
 * Defines the strings that label Firebase analytics events, grouped by role. Event name, category,
 * action and label are enums whose text is the value sent, and four further enums have no
 * constants. Name, Section, Position and Value instead hold any text. Each does so through one
 * data-class subtype that implements Parcelable by writing and reading that single string.
 */
package com.velnedex.ballybet.library.trackingcontract.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The Firebase event vocabulary: each enum constant carries the text sent to Firebase, and each
 * sealed type wraps free text.
 */
object FireBaseEventProperty {
    /**
     * Every constant's text is its name lowercased (CLICK_LOGIN gives click_login), and the same
     * holds in Category, Action and Label, so senders must use text, since name gives the
     * upper-case form. Some texts differ from the matching label, e.g. popup here against pop_up
     * in GEO_LOCATION_POP_UP_OK, so one cannot be built from the other.
     */
    enum class EventName(val text: String) {
        ACCOUNT_CREATED("account_created"),
        ADDRESS_SELECTED("address_selected"),
        APPLY_PROMO_CODE("apply_promo_code"),
        APP_INSTALL("app_install"),
        APP_LOGIN("app_login"),
        CLICK_ACCOUNT_LIMITS_DROP_DOWN("click_account_limits_drop_down"),
        CLICK_BALANCE("click_balance"),
        CLICK_BIOMETRIC_NEXT_TIME("click_biometric_next_time"),
        CLICK_DEPOSIT_AND_BALANCE("click_deposit_and_balance"),
        CLICK_DFG("click_dfg"),
        CLICK_EXIT_REGISTRATION_OPTIONS("click_exit_registration_options"),
        CLICK_FORGOTTEN_DETAILS("click_forgotten_details"),
        CLICK_GAMING_HISTORY("click_gaming_history"),
        CLICK_GEO_LOCATION_POPUP_OK("click_geo_location_popup_ok"),
        CLICK_GEO_LOCATION_POPUP_SETTINGS("click_geo_location_popup_settings"),
        CLICK_HELP_AND_FAQ("click_help_and_faq"),
        CLICK_HISTORY_DROP_DOWN("click_history_drop_down"),
        CLICK_JOIN_NOW("click_join_now"),
        CLICK_LAST_PLAYED_GAME("click_last_played_game"),
        CLICK_LOGIN("click_login"),
        CLICK_LOGO("click_logo"),
        CLICK_LOG_OUT("click_log_out"),
        CLICK_MY_ACCOUNT_DROP_DOWN("click_my_account_drop_down"),
        CLICK_PLAY_RESPONSIBLY("click_play_responsibly"),
        CLICK_PLAY_RESPONSIBLY_DROP_DOWN("click_play_responsibly_drop_down"),
        CLICK_PROMOTION("click_promotion"),
        CLICK_PROMOTIONAL_BANNER("click_promotional_banner"),
        CLICK_SEARCH_RESULTS("click_search_results"),
        CLICK_SEARCH_RESULTS_BAR("click_search_results_bar"),
        CLICK_SETTINGS_DROP_DOWN("click_settings_drop_down"),
        CLICK_STATIC_BANNER("click_static_banner"),
        CLICK_SUGGESTED_EMAIL("click_suggested_email"),
        CLICK_SUGGESTED_USERNAME("click_suggested_username"),
        CLICK_TERMS_AND_PRIVACY_DROP_DOWN("click_terms_and_privacy_drop_down"),
        CLICK_VIDEO_BANNER("click_video_banner"),
        CLICK_WITHDRAW("click_withdraw"),
        DEPOSIT_SUCCESS("deposit_success"),
        DISMISS_LAST_PLAYED_GAME("dismiss_last_played_game"),
        DISMISS_REGISTRATION("dismiss_registration"),
        DISMISS_REGISTRATION_FAILED_PROMPT("dismiss_registration_failed_prompt"),
        FOOTER_LOGO("footer_logo"),
        LOGIN_FAILURE("login_failure"),
        MANUAL_ADDRESS_SELECTED("manual_address_selected"),
        NO_NAME("no_name"),
        REGISTRATION_DEPOSIT("registration_deposit"),
        REGISTRATION_FINAL_SUBMISSION("registration_final_submission"),
        REGISTRATION_FIRST_DEPOSIT("registration_first_deposit"),
        REGISTRATION_INLINE_ERROR("registration_inline_error"),
        REGISTRATION_SUCCESS("registration_success"),
        REMOVE_PROMO_CODE("remove_promo_code"),
        SCROLL_SEARCH_RESULTS("scroll_search_results"),
        SEARCH_ADDRESS("search_address"),
        START_LIVE_CHAT("start_live_chat"),
        /**
         * The step is fixed in the text: submit_registration_step_x holds a literal x, so this
         * value cannot say which step was submitted.
         */
        SUBMIT_REGISTRATION_STEP_X("submit_registration_step_x"),
        VIEW_GEO_LOCATION_POPUP("view_geo_location_popup"),
        VIEW_LAST_PLAYED_GAME("view_last_played_game"),
        VIEW_NO_RESULTS_SHOWN("view_no_results_shown"),
        VIEW_REGISTRATION_STEP_1("view_registration_step_1"),
        /**
         * Only step 1 has its own constant; within this enum any other step can only use this one,
         * with its literal x.
         */
        VIEW_REGISTRATION_STEP_X("view_registration_step_x");
    }

    /**
     * Every text but no_category begins with app_; a category outside this list cannot be
     * expressed, as the enum has no free-text form like Name and Value.
     */
    enum class Category(val text: String) {
        APP_BOTTOM_NAV_BAR("app_bottom_nav_bar"),
        APP_FOOTER("app_footer"),
        APP_GEO_ERR_POPUP("app_geo_err_popup"),
        APP_GLOBAL_MENU("app_global_menu"),
        APP_HEADER("app_header"),
        APP_LAST_PLAYED_GAME("app_last_played_game"),
        APP_LOBBY("app_lobby"),
        APP_LOGIN("app_login"),
        APP_NEW_PLAYER_FLOW("app_new_player_flow"),
        APP_PROMOTIONS("app_promotions"),
        APP_REGISTRATION("app_registration"),
        APP_SEARCH("app_search"),
        NO_CATEGORY("no_category");
    }

    /**
     * Only seven actions exist; several EventName texts begin with one of them (click_, view_,
     * dismiss_, scroll_), though nothing here ties an event to its action.
     */
    enum class Action(val text: String) {
        ACCOUNT_CREATED("account_created"),
        CLICK("click"),
        DISMISS("dismiss"),
        LOGIN("login"),
        NO_ACTION("no_action"),
        SCROLL("scroll"),
        VIEW("view");
    }

    /**
     * Some labels, such as COMMUNICATION_PREFERENCES and REGISTRATION_COMPLETE_KYC_FAIL, have no
     * EventName with the same stem, so labels are not a renaming of event names.
     */
    enum class Label(val text: String) {
        ACCOUNT_LIMITS_DROP_DOWN("account_limits_drop_down"),
        ADDRESS_SELECTED("address_selected"),
        APPLY_PROMO_CODE("apply_promo_code"),
        BALANCE("balance"),
        BIOMETRIC_NEXT_TIME("biometric_next_time"),
        COMMUNICATION_PREFERENCES("communication_preferences"),
        DEPOSIT_AND_BALANCE("deposit_and_balance"),
        DFG("dfg"),
        EXIT_REGISTRATION_OPTIONS("exit_registration_options"),
        FOOTER_LOGO("footer_logo"),
        FORGOTTEN_DETAILS("forgotten_details"),
        GAMING_HISTORY("gaming_history"),
        GEO_LOCATION_POP_UP("geo_location_pop_up"),
        GEO_LOCATION_POP_UP_OK("geo_location_pop_up_ok"),
        GEO_LOCATION_POP_UP_SETTINGS("geo_location_pop_up_settings"),
        HELP_AND_FAQ("help_and_faq"),
        HISTORY_DROP_DOWN("history_drop_down"),
        JOIN_NOW("join_now"),
        LAST_PLAYED_GAME("last_played_game"),
        LOGIN("login"),
        LOGO("logo"),
        LOG_OUT("log_out"),
        MANUAL_ADDRESS_SELECTED("manual_address_selected"),
        MY_ACCOUNT_DROP_DOWN("my_account_drop_down"),
        NO_LABEL("no_label"),
        NO_RESULTS_SHOWN("no_results_shown"),
        PLAY_RESPONSIBLY("play_responsibly"),
        PLAY_RESPONSIBLY_DROP_DOWN("play_responsibly_drop_down"),
        PROMOTION("promotion"),
        PROMOTIONAL_BANNER("promotional_banner"),
        REGISTRATION("registration"),
        REGISTRATION_COMPLETE("registration_complete"),
        REGISTRATION_COMPLETE_KYC_FAIL("registration_complete_kyc_fail"),
        REGISTRATION_FAILED_PROMPT("registration_failed_prompt"),
        REGISTRATION_FIRST_DEPOSIT("registration_first_deposit"),
        REGISTRATION_FORM_SUBMITTED("registration_form_submitted"),
        REGISTRATION_INLINE_ERROR("registration_inline_error"),
        REGISTRATION_STEP_1("registration_step_1"),
        REGISTRATION_STEP_X("registration_step_x"),
        REGISTRATION_VISIT("registration_visit"),
        REMOVE_PROMO_CODE("remove_promo_code"),
        SEARCH_ADDRESS("search_address"),
        SEARCH_RESULTS("search_results"),
        SEARCH_RESULTS_BAR("search_results_bar"),
        SETTINGS_DROP_DOWN("settings_drop_down"),
        START_LIVE_CHAT("start_live_chat"),
        STATIC_BANNER("static_banner"),
        SUBMIT_STEP_X("submit_step_x"),
        SUCCESS("success"),
        SUGGESTED_EMAIL("suggested_email"),
        SUGGESTED_USERNAME("suggested_username"),
        TERMS_AND_PRIVACY_DROP_DOWN("terms_and_privacy_drop_down"),
        VIDEO_BANNER("video_banner"),
        WITHDRAW("withdraw");
    }

    /** Optional properties: EventDetails parcels them by constant name; no constant is named by a caller yet. */
    enum class Component(val text: String)

    /**
     * Declares text but no constants: values() is empty and valueOf throws
     * IllegalArgumentException for any name.
     */
    enum class Screen(val text: String)

    /**
     * Same as Screen: no constants, so valueOf fails for every name.
     */
    enum class Element(val text: String)

    /**
     * Also empty; Component, Screen, Element and Purpose are distinct types, so one cannot be
     * passed where another is expected.
     */
    enum class Purpose(val text: String)

    /**
     * RawValue is the only subtype. It parcels just its text, and readString()!! fails if a null
     * string sits in that place.
     */
    sealed class Name(open val text: String) : Parcelable {
        /**
         * As a data class, its equals and hashCode come from text alone, so two RawValues with the
         * same text are equal.
         */
        data class RawValue(override val text: String) : Name(text) {

            /**
             * Writes exactly one string and ignores flags; createFromParcel reads back exactly
             * one, which keeps the parcel position aligned for whatever follows this object.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(text)
            }

            /**
             * Zero: the object holds no file descriptors.
             */
            override fun describeContents() = 0

            class NameRawValueCreator : Parcelable.Creator<RawValue> {
                override fun createFromParcel(parcel: Parcel): RawValue = RawValue(parcel.readString()!!)

                /**
                 * Used when Parcel reads typed arrays; it only allocates, and createFromParcel
                 * fills each slot.
                 */
                override fun newArray(size: Int): Array<RawValue?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RawValue> = NameRawValueCreator()
            }
        }
    }

    /**
     * EventSection is the only subtype. Its text is never null, so the writer never emits a null
     * string and readString()!! holds for its own output.
     */
    sealed class Section(open val text: String) : Parcelable {
        /**
         * Same layout as Name.RawValue: one string written, one read, equality on text.
         */
        data class EventSection(override val text: String) : Section(text) {

            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(text)
            }

            override fun describeContents() = 0

            class EventSectionCreator : Parcelable.Creator<EventSection> {
                override fun createFromParcel(parcel: Parcel): EventSection = EventSection(parcel.readString()!!)

                override fun newArray(size: Int): Array<EventSection?> = arrayOfNulls(size)
            }

            companion object {
                /**
                 * Needed for the same CREATOR lookup as in Name.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<EventSection> = EventSectionCreator()
            }
        }
    }

    /**
     * PromoPosition is the only subtype and parcels only its text. EventDetails writes it through
     * writeParcelable, so a null position never reaches this code.
     */
    sealed class Position(open val text: String) : Parcelable {
        /**
         * Data-class equality on text, and one string per parcel, as with the other wrappers.
         */
        data class PromoPosition(override val text: String) : Position(text) {

            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(text)
            }

            override fun describeContents() = 0

            class PromoPositionCreator : Parcelable.Creator<PromoPosition> {
                override fun createFromParcel(parcel: Parcel): PromoPosition = PromoPosition(parcel.readString()!!)

                override fun newArray(size: Int): Array<PromoPosition?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PromoPosition> = PromoPositionCreator()
            }
        }
    }

    /**
     * RawValue parcels only its text. It shares its name with the Name subtype but has its own
     * CREATOR, so the two are read separately.
     */
    sealed class Value(open val text: String) : Parcelable {

        /**
         * Its full name is FireBaseEventProperty.Value.RawValue, a different class from
         * Name.RawValue, so code using both must qualify each by its parent.
         */
        data class RawValue(override val text: String) : Value(text) {

            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(text)
            }

            override fun describeContents() = 0

            class ValueRawValueCreator : Parcelable.Creator<RawValue> {
                override fun createFromParcel(parcel: Parcel): RawValue = RawValue(parcel.readString()!!)

                override fun newArray(size: Int): Array<RawValue?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RawValue> = ValueRawValueCreator()
            }
        }
    }
}
