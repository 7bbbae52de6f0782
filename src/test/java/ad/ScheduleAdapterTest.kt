/*
 * Tests ScheduleAdapter with its three row states: the broadcaster header, a section title and a
 * programme tile. show() builds a new adapter and list on every call, with the header's favourite
 * and signed-in flags as given, and returns the rows in order. The shared events list records the
 * listener's calls in the order they arrive.
 */
package ad

import android.view.View
import app.actions.ItemActionListener
import app.home.tiles.SmallTile
import app.ui.BroadcasterView
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.broadcaster.BroadcasterDetailsModel
import com.bralevio.v3.rc.pojomodel.broadcaster.BroadcasterModel
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Lists
import testing.ScreenTest.Companion.texts
import ui.broadcaster.BroadcasterItemState

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class ScheduleAdapterTest {

    /**
     * Both listener methods append here, so the order between the like and the open is checked
     * too.
     */
    private val events = mutableListOf<String>()
    private val programme = TileItemModel("collection", "col-history", "History Hour", "Dana Levi")

    private fun show(favorite: Boolean, signedIn: Boolean): List<View> {
        // The description holds HTML markup, which the header shows as styled text, so its texts
        // hold no tags.
        val header = BroadcasterDetailsModel(BroadcasterModel(title = "Dana Levi", broadcasterDescription = "Host of <b>Night Talk</b>"))
            .apply { isFavorite = favorite }
        val adapter = ScheduleAdapter().apply {
            listener = object : ItemActionListener {
                override fun onLikeClick() { events += "like" }
                override fun onModelClick(model: BaseRefreshModel) { events += "open ${(model as TileItemModel).title}" }
            }
            items.addAll(listOf(
                BroadcasterItemState.BroadcasterHeader(header, signedIn, false),
                BroadcasterItemState.SectionTitle("Programmes", false),
                BroadcasterItemState.BroadcasterItem(programme, false),
            ))
        }
        return Lists.rows(Lists.show(Lists.activity(), adapter))
    }

    /**
     * The resource id the favourite icon's drawable was created from, which tells the filled icon
     * from the not-added one.
     */
    private fun icon(view: BroadcasterView) = shadowOf(view.favoriteBroadcaster.drawable).createdFromResId

    @Test
    fun bindsTheHeaderTitlesAndProgrammesAndHandsTheirClicksToTheListener() {
        val (header, title, row) = show(favorite = false, signedIn = true)
        header as BroadcasterView
        assertEquals(listOf("Dana Levi", "Host of Night Talk"), texts(header))
        assertEquals(listOf("Programmes"), texts(title))
        assertEquals(listOf("History Hour", "Dana Levi"), texts(row as SmallTile))

        // A tap on the favourite icon calls onLikeClick, and a tap on the programme row calls
        // onModelClick with its TileItemModel.
        header.favoriteBroadcaster.performClick()
        row.performClick()
        assertEquals(listOf("like", "open History Hour"), events)
    }

    @Test
    fun theFavouriteShowsOnlyToASignedInUserAndFlipsWhenTapped() {
        // A guest header hides the favourite icon, here with favorite = false.
        val (guestHeader) = show(favorite = false, signedIn = false)
        assertEquals(View.GONE, (guestHeader as BroadcasterView).favoriteBroadcaster.visibility)

        val header = show(favorite = true, signedIn = true)[0] as BroadcasterView
        assertEquals(View.VISIBLE, header.favoriteBroadcaster.visibility)
        assertEquals(R.drawable.ic_favorite, icon(header))
        // Tapping flips header.favorite from true to false and swaps the icon to the not-added
        // drawable at once.
        header.favoriteBroadcaster.performClick()
        assertEquals(false, header.favorite)
        assertEquals(R.drawable.ic_favorite_not_added, icon(header))
    }
}
