/*
 * Groups string constants in a companion object: two card-text names, strived and passenger
 * cancel, each paired with three parameter keys: title, subtitle and tts.
 */
package com.didi.sdk.business.core.broadorder.view.util

class BroadOrderViewApollos {

    companion object {

        /**
         * The parameter keys for both cards hold identical values.
         */
        const val MINETOR_STRIVED_BOARD = "minetor_strived_card_text"

        const val MINETOR_STRIVED_BOARD_PARAM_TITLE = "title"

        const val MINETOR_STRIVED_BOARD_PARAM_SUBTITLE = "subtitle"

        const val MINETOR_STRIVED_BOARD_PARAM_TTS = "tts"

        const val MINETOR_PASSENGER_CANCEL_BOARD = "minetor_passenger_cancel_card_text"

        const val MINETOR_PASSENGER_CANCEL_BOARD_PARAM_TITLE = "title"

        const val MINETOR_PASSENGER_CANCEL_BOARD_PARAM_SUBTITLE = "subtitle"

        const val MINETOR_PASSENGER_CANCEL_BOARD_PARAM_TTS = "tts"
    }
}
