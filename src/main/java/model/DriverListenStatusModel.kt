/*
 * Nested classes of read-only properties, each with a default, mostly null, so any part of a card
 * may be absent and readers must null-check.
 */
package model

/**
 * The driver's listen status cards. An offline card names the area recommended to the driver,
 * with its features and labels, and a bubble over its button.
 */
class DriverListenStatusModel {

    class Item(
        val id: String? = null,
        val title: String? = null,
        val detail: RegionDetail? = null,
        val bubble: Bubble? = null,
        val extraText: String? = null
    ) {

        class Bubble(val text: String? = null)

        /**
         * Coordinates default to 0.0, not null, so a missing location reads as 0, 0; both lists
         * and each of their elements may be null.
         */
        class RegionDetail(
            val latitude: Double = 0.0,
            val longitude: Double = 0.0,
            val name: String? = null,
            val subtitle: String? = null,
            val address: String? = null,
            val iconUrl: String? = null,
            val extInfoList: List<ExtInfo?>? = null,
            val labels: List<Label?>? = null
        ) {

            /** A feature row: its title and value, and a tip that its icon opens. */
            class ExtInfo(
                val title: String? = null,
                val value: String? = null,
                val valueColor: String? = null,
                val tip: String? = null,
                val iconUrl: String? = null
            )

            /**
             * Colours are plain strings as received; nothing here parses them.
             */
            class Label(
                val text: String? = null,
                val textColor: String? = null,
                val backgroundColor: String? = null
            )
        }
    }
}
