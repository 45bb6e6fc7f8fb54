package com.peltelin.driver.home.component.mainview.widgets.header

/**
 * Suspending extension that hands the card list and page URL straight to renderCards.
 */
suspend fun HomeJinGangView.refreshCardsFirst(data: List<*>, pageUrl: String) {
    renderCards(data, pageUrl)
}
