/*
 * Holds a sort code and its label; the picker gets the label through getText.
 */
package com.didi.sdk.business.core.orderselector.model

import app.picker.PickerItem

/**
 * One way of ranking the order list: its type code and the name the sort picker shows.
 */
class OrderSelectorSortType(val sortType: Int, val name: String) : PickerItem {
    override fun getText(): String = name
}
