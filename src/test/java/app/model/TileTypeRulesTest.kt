/*
 * Checks how type strings map to TileType and how FavoriteModel.isValid depends on the favourite's
 * type. An unknown type string becomes UNKNOWN both on a single item and inside a section's
 * comma-separated type list, where it keeps its position. Favourite validity needs different
 * fields for different types.
 */
package app.model

import android.app.Application
import com.bralevio.v3.rc.pojomodel.favorites.FavoriteModel
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TileTypeRulesTest {

    @Test
    fun typeStringsMapToTileTypesAndUnknownOnesToUnknown() {
        assertEquals(TileType.RECENT_SEARCH, TileItemModel(type = "recentSearch").tileType)
        assertEquals(TileType.UNKNOWN, TileItemModel(type = "hologram").tileType)
        // "broadcaster,nope,twitter" yields three entries in the same order. The unknown middle
        // entry is kept as UNKNOWN, not dropped.
        assertEquals(
            listOf(TileType.BROADCASTER, TileType.UNKNOWN, TileType.TWITTER),
            SectionModelNew(types = "broadcaster,nope,twitter").convertedTypesList()
        )
    }

    @Test
    fun favouriteValidityFollowsItsTypeOrdinal() {
        // Types whose favourites point to a file need the file and an image or a title.
        for (type in listOf(TileType.ON_DEMAND, TileType.LISTEN_AGAIN, TileType.STREAM, TileType.CUSTOM)) {
            assertTrue(type.name, FavoriteModel(favoriteType = type, fileUrl = "http://f", title = "t").isValid)
            // The same title without a file URL must be invalid for each of these four types.
            assertFalse(type.name, FavoriteModel(favoriteType = type, title = "t").isValid)
        }
        // A BROADCASTERS favourite is judged by broadcasterId: an id alone is valid, while a file
        // URL and title without an id are not.
        assertTrue(FavoriteModel(favoriteType = TileType.BROADCASTERS, broadcasterId = "b1").isValid)
        assertFalse(FavoriteModel(favoriteType = TileType.BROADCASTERS, fileUrl = "http://f", title = "t").isValid)
        // PODCAST is valid with only rss set. WEB stays invalid even with a file URL and title.
        assertTrue(FavoriteModel(favoriteType = TileType.PODCAST, rss = "science").isValid)
        assertFalse(FavoriteModel(favoriteType = TileType.WEB, fileUrl = "http://f", title = "t").isValid)
    }
}
