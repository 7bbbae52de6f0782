/*
 * Robolectric tests of CollectionDetailsAdapter. Each test sets a TileViewState, shows the adapter
 * in a list inside a fresh activity, and reads the rows back as the views they inflate. The
 * collection tile, when there is one, becomes a PremiumTileView header, followed by one
 * PostTileView per post. texts() gives each row's visible strings in order. The tests check how
 * post times are shown, whether the favourite button shows for a signed-in user or a guest, and
 * that a recycled row drops the picture of the row it showed before.
 */
package ad

import android.view.View
import app.home.tiles.PostTileView
import app.home.tiles.PremiumTileView
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.fragment.CollectionDetailsFragment
import com.bralevio.v3.rc.pojomodel.collection.PostModel
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.view.PostModelWrapper
import com.bralevio.v3.rc.pojomodel.view.TileModelWrapper
import com.bralevio.v3.rc.pojomodel.view.TileViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Locale
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Lists
import testing.ScreenTest.Companion.texts

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class CollectionDetailsAdapterTest {

    /**
     * A podcast post whose id and title are both [title]. The image defaults to empty, so the post
     * has no picture.
     */
    private fun post(title: String, time: String, image: String = "") =
        PostModelWrapper(PostModel(type = "podcast", id = title, title = title, time = time, imageUrl = image))

    private val collection = TileModel(id = "col-science", item = TileItemModel("collection", "col-science", "Science Weekly", "Noa Bar")
        .apply { isFavorite = true })

    /**
     * Month names depend on the locale, so it is set to US before each test for the month texts to
     * compare.
     */
    @Before
    fun english() = Locale.setDefault(Locale.US)

    @Test
    fun bindsTheCollectionHeaderAboveItsEpisodesWithTheDayEachWasReleased() {
        val adapter = CollectionDetailsAdapter(CollectionDetailsFragment().AdapterCallbacks())
        adapter.viewState = TileViewState(
            TileModelWrapper(collection, isAuthorisedUser = true),
            listOf(post("Black Holes Explained", "2026-12-15T08:00:00+02:00"), post("The Life of Bees", "2026-12-08T08:00:00Z")),
        )
        // Lists.show attaches the adapter to a list in a new activity, and Lists.rows returns its
        // laid-out children in adapter order.
        val rows = Lists.rows(Lists.show(Lists.activity(), adapter))

        val header = rows[0] as PremiumTileView
        assertEquals(listOf("Science Weekly", "Noa Bar"), texts(header))
        assertEquals(View.VISIBLE, header.favoriteButton.visibility)
        // The resource id the drawable was created from shows the filled favourite icon, because
        // the collection tile was built with isFavorite = true.
        assertEquals(R.drawable.ic_favorite, shadowOf(header.favoriteButton.drawable).createdFromResId)
        // Each post's release time shows as the day and the month name only.
        assertEquals(listOf("Black Holes Explained", "15 December"), texts(rows[1] as PostTileView))
        assertEquals(listOf("The Life of Bees", "8 December"), texts(rows[2] as PostTileView))
    }

    @Test
    fun withoutACollectionEveryRowIsAnEpisodeAndAGuestGetsNoFavourite() {
        val adapter = CollectionDetailsAdapter(CollectionDetailsFragment().AdapterCallbacks())
        // With no collection header, the one post is the only row, and a time that can't be parsed
        // adds no date text.
        adapter.viewState = TileViewState(collection = listOf(post("Lighthouses", "not a date")))
        val list = Lists.show(Lists.activity(), adapter)
        assertEquals(listOf(listOf("Lighthouses")), Lists.rows(list).map { texts(it) })

        adapter.viewState = TileViewState(TileModelWrapper(collection, isAuthorisedUser = false), emptyList())
        // The same list is rebound with a guest's header. Lists.idle lets the rebind run before
        // the rows are read again.
        adapter.notifyDataSetChanged()
        Lists.idle()
        assertEquals(View.GONE, (Lists.rows(list)[0] as PremiumTileView).favoriteButton.visibility)
    }

    @Test
    fun aRowWithoutAPictureNoLongerShowsThePictureOfTheRowBoundBefore() {
        // An inline data URI, so the picture loads without any network.
        val picture = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        fun header(cover: String) = TileModelWrapper(TileModel(id = "col", item = TileItemModel("collection", "col", "Science Weekly", coverUrl = cover)), true)
        val adapter = CollectionDetailsAdapter(CollectionDetailsFragment().AdapterCallbacks())
        adapter.viewState = TileViewState(header(picture), listOf(post("Black Holes Explained", "", picture)))
        val list = Lists.show(Lists.activity(), adapter)
        val pictures = { Lists.rows(list).map { ((it as? PremiumTileView)?.image ?: (it as PostTileView).image).drawable } }
        val end = System.currentTimeMillis() + 10_000
        // Pictures load asynchronously, so this polls for up to 10 s, idling the main looper every
        // 20 ms until both rows have a drawable.
        while (pictures().contains(null) && System.currentTimeMillis() < end) { Lists.idle(); Thread.sleep(20) }
        assertTrue("the pictures load", !pictures().contains(null))

        // The rebound header and post have no picture. The assertion fails if the recycled views
        // keep the drawables loaded above.
        adapter.viewState = TileViewState(header(""), listOf(post("The Life of Bees", "")))
        adapter.notifyDataSetChanged()
        Lists.idle()
        assertEquals(listOf(null, null), pictures())
    }
}
