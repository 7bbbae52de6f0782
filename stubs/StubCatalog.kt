// A stand-in for the app's server, for local runs and tests only: its small data set (stations,
// day schedules, songs, broadcasters, podcast collections with episodes) and the `data` part of
// each reply, computed from that set, the clock and what the app sent.
package stubs

import java.time.Clock
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Turns fixed lists of stations, slots, songs, broadcasters and collections into reply maps, with
 * each time taken from the injected clock, set in its zone and written by TIME_FORMAT. Each
 * station's slots are laid onto a date by day and at, an end hour of 24 becoming the next day's
 * midnight, so onAir picks the slot holding now and aired keeps the ended slots of yesterday and
 * today. Item maps (showJson, episodeShow, postJson) nest inside tiles built by tile, which
 * sections group into the home, search and broadcaster replies. The podcasts station has an empty
 * schedule, so it gets no live tile and station passes over it.
 */
internal class StubCatalog(private val baseUrl: String, private val clock: Clock) {

    class Slot(val id: String, val startHour: Int, val endHour: Int, val title: String, val broadcasterId: String)
    class Station(val id: String, val name: String, val strapline: String, val color: String, val schedule: List<Slot>)
    class Song(val artist: String, val title: String)
    class Broadcaster(val id: String, val name: String, val title: String, val stationId: String)
    class Episode(val id: String, val title: String, val summary: String, val daysAgo: Long)
    class Collection(val id: String, val title: String, val source: String, val broadcasterId: String, val episodes: List<Episode>)
    class Aired(val station: Station, val slot: Slot, val start: ZonedDateTime, val end: ZonedDateTime)

    val stations = listOf(
        Station("91324", "Talk Station", "Talk all day", "#1E88E5", listOf(
            Slot("night-talk", 0, 6, "Night Talk", "bc-101"),
            Slot("morning-edition", 6, 9, "Morning Edition", "bc-102"),
            Slot("midday-magazine", 9, 12, "Midday Magazine", "bc-103"),
            Slot("afternoon-report", 12, 16, "Afternoon Report", "bc-101"),
            Slot("evening-news", 16, 20, "Evening News Hour", "bc-102"),
            Slot("late-conversations", 20, 24, "Late Conversations", "bc-103"),
        )),
        Station("91328", "Music Station", "Songs all day", "#E53935", listOf(
            Slot("night-grooves", 0, 6, "Night Grooves", "bc-104"),
            Slot("morning-mix", 6, 12, "Morning Mix", "bc-104"),
            Slot("afternoon-hits", 12, 18, "Afternoon Hits", "bc-104"),
            Slot("evening-classics", 18, 24, "Evening Classics", "bc-104"),
        )),
        Station(PODCASTS, "Podcasts", "Listen any time", "#43A047", emptyList()),
    )
    val songs = listOf(
        Song("The Blue Notes", "Morning Light"), Song("Yael Stone", "Open Roads"),
        Song("Harbor Lights", "Salt and Sand"), Song("The Quiet Hours", "Paper Boats"),
        Song("Orit Gal", "Summer Rain"), Song("North Wind", "Old Maps"),
    )
    val broadcasters = listOf(
        Broadcaster("bc-101", "Dana Levi", "Host of Night Talk", "91324"),
        Broadcaster("bc-102", "Avi Cohen", "News editor", "91324"),
        Broadcaster("bc-103", "Noa Bar", "Science reporter", "91324"),
        Broadcaster("bc-104", "Eli Shani", "Music presenter", "91328"),
    )
    val collections = listOf(
        Collection("col-science", "Science Weekly", "science", "bc-103", listOf(
            Episode("ep-science-1", "Black Holes Explained", "Where light cannot escape", 1),
            Episode("ep-science-2", "The Life of Bees", "A hive from the inside", 8),
            Episode("ep-science-3", "Deep Sea Voices", "Sound under the ocean", 15),
        )),
        Collection("col-history", "History Hour", "history", "bc-101", listOf(
            Episode("ep-history-1", "The First Libraries", "How books were kept", 2),
            Episode("ep-history-2", "Roads of Salt", "An old trade route", 9),
            Episode("ep-history-3", "Lighthouses", "Keepers of the coast", 16),
        )),
        Collection("col-stories", "Short Stories", "stories", "bc-102", listOf(
            Episode("ep-stories-1", "The Night Train", "A story read aloud", 3),
            Episode("ep-stories-2", "A Garden in Winter", "A story read aloud", 10),
        )),
    )
    /** Strings of the localisation XML (`<String id="key">text</String>`). */
    val strings = linkedMapOf(
        "today" to "היום", "sunday" to "ראשון", "monday" to "שני", "tuesday" to "שלישי",
        "wednesday" to "רביעי", "thursday" to "חמישי", "friday" to "שישי", "saturday" to "שבת",
        "recent_search_section_title" to "חיפושים אחרונים", "vib_podcast_was" to "שודר לפני {0} ימים",
    )

    fun audio(name: String) = "${baseUrl}audio/$name.wav"
    fun image(name: String) = "${baseUrl}img/$name.png"
    fun now(): ZonedDateTime = ZonedDateTime.now(clock)
    fun format(time: ZonedDateTime): String = TIME_FORMAT.format(time)

    /** Unknown ids (the live/search station sends other values) fall back to the music station. */
    fun station(id: String?): Station = stations.firstOrNull { it.id == id && it.schedule.isNotEmpty() } ?: stations[1]

    private fun day(station: Station, date: LocalDate) = station.schedule.map {
        Aired(station, it, at(date, it.startHour), at(date, it.endHour))
    }

    private fun at(date: LocalDate, hour: Int) =
        if (hour == 24) date.plusDays(1).atStartOfDay(clock.zone) else date.atTime(hour, 0).atZone(clock.zone)

    fun onAir(station: Station): Aired {
        val now = now()
        return day(station, now.toLocalDate()).first { !now.isBefore(it.start) && now.isBefore(it.end) }
    }

    /** Shows of yesterday and today that have ended, oldest first. */
    fun aired(station: Station): List<Aired> {
        val now = now()
        val today = now.toLocalDate()
        return (day(station, today.minusDays(1)) + day(station, today)).filter { !it.end.isAfter(now) }
    }

    fun showJson(aired: Aired, live: Boolean): Map<String, Any> {
        val id = "${aired.slot.id}-${aired.start.toLocalDate()}"
        val host = broadcasters.first { it.id == aired.slot.broadcasterId }
        val stream = if (live) audio("live-${aired.station.id}") else audio("show-$id")
        // Aired shows play back from their file; of the live streams, only the show station's has a DVR recording,
        // so the music station's stays a live stream that play/pause stops.
        return mapOf(
            "name" to aired.slot.title, "title" to aired.slot.title, "subtitle" to host.name,
            "description" to "${aired.slot.title} with ${host.name} on ${aired.station.name}",
            "startTime" to format(aired.start), "endTime" to format(aired.end),
            "imageUrl" to image("show-${aired.slot.id}"), "thumbnailUrl" to image("show-${aired.slot.id}"),
            "showId" to id, "streamUrl" to stream, "dvrUrl" to if (!live) stream else if (aired.station.id == "91324") audio("dvr-91324") else "",
            "shareText" to "Listen to ${aired.slot.title}",
        )
    }

    fun songsJson(station: Station): Map<String, Any> {
        if (station.id != "91328") return mapOf("isLive" to true, "items" to emptyList<Any>())
        val index = now().let { it.hour * 60 + it.minute } / SONG_MINUTES
        val items = listOf(index, index - 1 + songs.size).map { songs[it % songs.size] }.map {
            mapOf("artist" to it.artist, "title" to it.title, "imageUrl" to image("song-${slug(it.title)}"),
                "shareLink" to "${baseUrl}song/${slug(it.title)}", "summary" to "${it.artist} - ${it.title}")
        }
        return mapOf("isLive" to true, "items" to items)
    }

    private fun slug(text: String) = text.lowercase().replace(' ', '-')

    private fun released(episode: Episode) = now().toLocalDate().minusDays(episode.daysAgo).atTime(8, 0).atZone(clock.zone)

    fun episodeShow(collection: Collection, episode: Episode): Map<String, Any> = mapOf(
        "name" to episode.title, "title" to episode.title, "subtitle" to collection.title,
        "description" to episode.summary, "startTime" to format(released(episode)),
        "endTime" to format(released(episode).plusMinutes(30)), "imageUrl" to image(collection.id),
        "thumbnailUrl" to image(collection.id), "showId" to episode.id, "streamUrl" to audio(episode.id),
        "downloadUrl" to audio(episode.id), "shareText" to "Listen to ${episode.title}",
    )

    fun postJson(collection: Collection, episode: Episode): Map<String, Any> = mapOf(
        "type" to "podcast", "id" to episode.id, "title" to episode.title, "subtitle" to collection.title,
        "time" to format(released(episode)), "imageUrl" to image(collection.id),
        "show" to episodeShow(collection, episode), "likeID" to episode.id,
        "shareLink" to "${baseUrl}podcast/${episode.id}", "summary" to episode.summary,
        "listname" to collection.source, "source" to collection.source, "parentTag" to collection.title,
    )

    /** The `podcasts` reply: episodes of the collection named by `source` (all when empty), newest first. */
    fun podcasts(source: String?, filter: String?): Map<String, Any> {
        val chosen = collections.filter { source.isNullOrEmpty() || it.source == source }
        val posts = chosen.filter { filter.isNullOrEmpty() || it.source == filter }
            .flatMap { c -> c.episodes.map { c to it } }.sortedBy { it.second.daysAgo }
        return mapOf(
            "filters" to chosen.map {
                mapOf("listName" to it.source, "showName" to it.title, "imageUrl" to image(it.id), "description" to it.title)
            },
            "items" to posts.map { postJson(it.first, it.second) },
            "continuousPlay" to true,
        )
    }

    fun tile(id: String, stationId: String, item: Map<String, Any>) =
        mapOf("id" to id, "maxTimeToShow" to 43200000L, "stationId" to stationId, "item" to item)

    /**
     * A station's tile: a `stream` (a live stream, played as any tile is on the search page), or on the home
     * page a `broadcaster` on air now, whose tap plays its station's live stream (the station in its description).
     */
    fun stationTile(station: Station, type: String = "stream"): Map<String, Any> {
        val show = onAir(station)
        return tile(station.id, station.id, mapOf(
            "type" to type, "id" to station.id, "title" to station.name, "subtitle" to show.slot.title,
            "broadcasterId" to show.slot.broadcasterId,
            "imageUrl" to image("station-${station.id}"), "endless" to true, "description" to "station=${station.id}",
            "show" to showJson(show, true),
        ))
    }

    fun collectionTile(collection: Collection) = tile(collection.id, PODCASTS, mapOf(
        "type" to "collection", "id" to collection.id, "title" to collection.title,
        "subtitle" to broadcasters.first { it.id == collection.broadcasterId }.name,
        "imageUrl" to image(collection.id), "coverUrl" to image(collection.id), "source" to collection.source,
    ))

    fun episodeTile(collection: Collection, episode: Episode) = tile(episode.id, PODCASTS, mapOf(
        "type" to "podcast", "id" to episode.id, "title" to episode.title, "subtitle" to collection.title,
        "imageUrl" to image(collection.id), "coverUrl" to image(collection.id), "source" to collection.source,
        "time" to format(released(episode)), "parentTag" to collection.title, "show" to episodeShow(collection, episode),
        "clickUrl" to "${baseUrl}page/${episode.id}",
    ))

    /** A `broadcaster_template` tile: a click opens the broadcaster's details by its broadcasterId. */
    fun broadcasterTile(broadcaster: Broadcaster) = tile(broadcaster.id, broadcaster.stationId, mapOf(
        "type" to "broadcaster_template", "id" to broadcaster.id, "broadcasterId" to broadcaster.id,
        "title" to broadcaster.name, "subtitle" to broadcaster.title, "imageUrl" to image(broadcaster.id),
    ))

    /** A `web` tile: a tap opens its page (GET /page/<name>) in the app's web view, or outside it when [view] is external. */
    fun linkTile(name: String, title: String, view: String) = tile(name, PODCASTS, mapOf(
        "type" to "web", "id" to name, "title" to title, "clickUrl" to "${baseUrl}page/$name", "internalView" to view,
        "imageUrl" to image("link-$name"),
    ))

    fun page(name: String): String = "<html><body><h1>${escape(name)}</h1></body></html>"

    fun section(order: Int, title: String, types: String, tiles: List<Map<String, Any>>) = mapOf(
        "order" to order, "title" to title, "scroll" to true, "types" to types, "items_per_row" to 2, "tiles" to tiles,
    )

    /** The `homeTilesV3` reply: the main home page, or the podcasts page when [podcastsPage]. */
    fun homeTiles(podcastsPage: Boolean): Map<String, Any> {
        val episodes = collections.flatMap { c -> c.episodes.map { c to it } }.sortedBy { it.second.daysAgo }
        val sections = if (podcastsPage) {
            listOf(section(0, "All podcasts", "collection", collections.map(::collectionTile))) +
                collections.mapIndexed { i, c -> section(i + 1, c.title, "podcast", c.episodes.map { episodeTile(c, it) }) }
        } else listOf(
            section(0, "Live", "broadcaster", stations.filter { it.schedule.isNotEmpty() }.map { stationTile(it, "broadcaster") }),
            section(1, "New episodes", "podcast", episodes.take(4).map { episodeTile(it.first, it.second) }),
            section(2, "Podcasts", "collection", collections.map(::collectionTile)),
            section(3, "Broadcasters", "broadcaster_template", broadcasters.map(::broadcasterTile)),
            section(4, "Links", "web", listOf(linkTile("help", "Help", "internal"), linkTile("website", "Our website", "external"))),
        )
        val heroImage = if (podcastsPage) image("hero-podcasts") else image("show-${onAir(stations[0]).slot.id}")
        return mapOf("sections" to sections, "hero" to mapOf("imageURL" to heroImage, "heroType" to "SHOW", "ratio" to 1.6))
    }

    /** The `searchHome` reply: broadcasters and podcasts of the stations asked for. */
    fun searchHome(stationIds: List<String>): Map<String, Any> = mapOf("sections" to listOf(
        section(0, "Broadcasters", "broadcaster_template", broadcasters.filter { it.stationId in stationIds }.map(::broadcasterTile)),
        section(1, "Podcasts", "collection", if (PODCASTS in stationIds) collections.map(::collectionTile) else emptyList()),
    ))

    /** The `hebSearch` reply: stations, collections and episodes whose titles hold [query], and matching broadcasters. */
    fun search(query: String, stationIds: List<String>): Map<String, Any> {
        fun hit(text: String) = query.isNotBlank() && text.contains(query.trim(), ignoreCase = true)
        val live = stations.filter { s -> s.id in stationIds && (hit(s.name) || s.schedule.any { hit(it.title) }) }
        val podcasts = if (PODCASTS in stationIds) collections else emptyList()
        val tiles = live.map(::stationTile) + podcasts.filter { hit(it.title) }.map(::collectionTile) +
            podcasts.flatMap { c -> c.episodes.filter { hit(it.title) }.map { episodeTile(c, it) } }
        val people = broadcasters.filter { hit(it.name) || hit(it.title) }.map {
            mapOf("id" to it.id, "stationId" to it.stationId, "imageUrl" to image(it.id), "title" to it.name,
                "name" to it.name, "broadcasterDescription" to it.title)
        }
        return mapOf("socialItems" to tiles, "broadcasters" to people)
    }

    /** The `broadcasterDetails` reply, or null for an unknown id. */
    fun broadcasterDetails(id: String?): Map<String, Any>? {
        val broadcaster = broadcasters.firstOrNull { it.id == id } ?: return null
        val own = collections.filter { it.broadcasterId == broadcaster.id }
        return mapOf("broadcaster" to mapOf(
            "_id" to broadcaster.id, "imageUrl" to image(broadcaster.id), "stationId" to broadcaster.stationId,
            "name" to broadcaster.name, "title" to broadcaster.name, "description" to broadcaster.title,
            "shows_rss_tags" to own.joinToString(",") { it.source }, "alias" to broadcaster.id,
            "programs" to own.map { collectionTile(it)["item"]!! },
            "recent_episodes" to own.flatMap { c -> c.episodes.map { postJson(c, it) } },
        ))
    }

    /** The `clientFeaturesV3` reply: the stations and the features the app switches on. */
    fun clientFeatures(): Map<String, Any> = mapOf(
        "stationInfo" to stations.associate {
            it.id to mapOf("logoUrl" to image("station-${it.id}"), "stationName" to it.name,
                "stationStrapline" to it.strapline, "IsMainStation" to (it.id == "91324"), "themeColor" to it.color,
                "featurePlaylist" to true, "stationShareLink" to "${baseUrl}station/${it.id}",
                "shareText" to "Listen to ${it.name}", "twitterShareText" to "Listening to %@ on ${it.name}")
        },
        "defaultStationID" to "91324", "featurePush" to true, "featureStationSwitching" to true,
        "featureSendLogButton" to true, "numOfColumns" to 2, "homeTileMargin" to true, "isChromecastOn" to true,
    )

    fun localizationXml(): String = buildString {
        append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Root>\n")
        strings.forEach { (key, text) -> append("  <String id=\"$key\">").append(escape(text)).append("</String>\n") }
        append("</Root>\n")
    }

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    companion object {
        const val PODCASTS = "91346"
        const val SONG_MINUTES = 4
        /** Times as app.util.DateFormatter reads them: "2026-12-16T08:00:00+02:00" (UTC as "+00:00"). */
        val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")
    }
}
