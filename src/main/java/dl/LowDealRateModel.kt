/*
 * Plain data holders in which every property defaults to null, so an instance can be built from
 * any subset of fields. Readers must handle each missing field, including a null options list.
 */
package dl

/**
 * The low deal-rate cards: each item has a name and description, a highlighted price line with
 * a link and its title, and one or two options.
 */
class LowDealRateModel {

    class Item(
        val id: String? = null,
        val name: String? = null,
        val desc: String? = null,
        val info: Info? = null,
        val options: List<Option>? = null
    )

    /** The price line (braced parts highlighted), the link that a tap opens and its title. */
    class Info(val value: String? = null, val url: String? = null, val title: String? = null)

    class Option(
        val label: String? = null,
        val title: String? = null,
        val value: String? = null,
        val url: String? = null
    )
}
