package com.peltelin.driver.home.component.mainview.widgets.header

/**
 * Suspending extension that passes its card data and page URL unchanged to renderCards.
 */
suspend fun HomeJinGangView.refreshCardsSecond(data: List<*>, pageUrl: String) {
    renderCards(data, pageUrl)
}
