/*
 * Carries the mutable list of home sections with an optional favorites store, a shimmer flag that
 * defaults to true and a user-authorised flag that defaults to false.
 */
package com.bralevio.v3.rc.pojomodel.collection

import engine.FavoritesStore
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem

data class PodcastCollectionResult(val viewItems: MutableList<HomeViewItem.Section> = ArrayList(),
                                   var favoriteStorageManager: FavoritesStore? = null,
                                   var allowShimmer: Boolean = true,
                                   var isUserAuthorised: Boolean = false)
