/*
 * Tests PodcastSectionAdapter, fed through submitList with a day title, a show with its start
 * time, and a playlist song. It checks each row's texts and that a row click hands the listener
 * the very PodcastItem bound to that row.
 */
package ad

import app.model.PodcastItem
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.Lists
import testing.ScreenTest.Companion.texts

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class PodcastSectionAdapterTest {

    @Test
    fun bindsTheDaysShowsAndSongsAndHandsARowClickToTheListener() {
        val clicked = mutableListOf<PodcastItem>()
        val show = PodcastItem.ShowItem(ShowModel.Show(name = "Night Talk", title = "Night Talk"), "00:00")
        val song = PodcastItem.PlaylistItem("Morning Light", "The Blue Notes", null)
        val adapter = PodcastSectionAdapter().apply {
            listener = object : PodcastSectionAdapter.ItemClickListener {
                override fun onItemClick(item: PodcastItem) { clicked += item }
            }
        }
        val list = Lists.show(Lists.activity(), adapter)
        // Lists.idle lets the submitted list be bound and laid out before the rows are read.
        adapter.submitList(listOf(PodcastItem.PodcastTitleItem("Today"), show, song))
        Lists.idle()

        val rows = Lists.rows(list)
        assertEquals(listOf(listOf("Today"), listOf("Night Talk", "00:00"), listOf("Morning Light", "The Blue Notes")), rows.map { texts(it) })
        // Clicking out of list order and getting song then show back proves each row reports its
        // own item.
        rows[2].performClick()
        rows[1].performClick()
        assertEquals(listOf(song, show), clicked)
    }
}
