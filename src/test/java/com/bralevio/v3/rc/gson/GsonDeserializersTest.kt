/*
 * Runs SectionDeserializer through a Gson instance on one literal section and checks the fields it
 * derives rather than copies. It checks the tile's station id and type, the show's live and
 * endless flags, and an added see-more tile.
 */
package com.bralevio.v3.rc.gson

import android.app.Application
import app.model.TileType
import com.bralevio.v3.rc.gson.deserializer.SectionDeserializer
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric runs with a plain Application, so none of the app's own startup takes part in this
 * test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GsonDeserializersTest {

    /**
     * Only SectionModelNew gets the custom deserializer. Every other type uses Gson's default
     * mapping.
     */
    private val gson = GsonBuilder().registerTypeAdapter(SectionModelNew::class.java, SectionDeserializer()).create()

    @Test
    fun sectionDeserializerSetsUpTheSectionAndEachTileItem() {
        val json = """
            {"order": 2, "title": "Live", "types": "podcast", "minimum_tiles": 1, "permission_list": ["91346"],
             "tiles": [
               {"id": "t1", "stationId": "91324", "item": {"type": "stream", "id": "1", "title": "Live talk",
                 "endless": true, "description": "station=91324", "show": {"name": "Morning", "streamUrl": "http://s/1"}}},
               {"id": "t2", "item": {"type": "podcast", "id": "2", "title": "Science"}}
             ]}
        """.trimIndent()

        val section = gson.fromJson(json, SectionModelNew::class.java)

        val live = section.relatedTiles[0].item!!
        // This equals the tile's stationId. The description holds the same number, so this check
        // doesn't tell the two sources apart.
        assertEquals("91324", live.relatedStationId)
        assertEquals(TileType.STREAM, live.tileType)
        // Both flags come out true for a stream item with "endless": true.
        assertTrue(live.show!!.isLive && live.show!!.isEndless)
        // A podcast section with more tiles than its minimum gets a see-more tile for its station.
        assertEquals(3, section.relatedTiles.size)
        val seeMore = section.relatedTiles[2].item!!
        assertEquals(TileType.SEE_MORE, seeMore.tileType)
        // The see-more tile's station id equals the section's only permission_list entry.
        assertEquals("91346", seeMore.relatedStationId)
    }
}
