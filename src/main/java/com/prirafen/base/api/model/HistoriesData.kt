package com.prirafen.base.api.model

/**
 * The watch history under a list item's "history_data", the same object a movie detail carries.
 */
typealias HistoriesData = MovieHistoryDetail
