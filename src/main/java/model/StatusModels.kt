/*
 * Nested plain value classes with every field nullable and defaulting to null, so any part of a
 * card may be absent. An Item holds its Detail, its Entry list and its Avatar.
 */
package model

/**
 * The driver's status cards: each tells a state (by its code) with a title, a highlighted detail
 * that may link to a page, one or two figures and, for the driver's own card, an avatar.
 */
class StatusModels {

    /**
     * One card. Nothing here limits entries to one or two, so the list may be null, empty or
     * longer.
     */
    class Item(
        val code: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val detail: Detail? = null,
        val entries: List<Entry>? = null,
        val avatar: Avatar? = null
    )

    class Detail(
        val highlightText: String? = null,
        val text: String? = null,
        val link: String? = null,
        val iconUrl: String? = null
    )

    /** A figure: its value, label, hint and tip. */
    class Entry(
        val value: String? = null,
        val label: String? = null,
        val hint: String? = null,
        val tip: String? = null
    )

    /** The avatar's image and the card colour behind it. */
    class Avatar(val url: String? = null, val color: String? = null)
}
