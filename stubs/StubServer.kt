// A stand-in for the app's server, for local runs and tests only. It runs in the app's JVM on a
// free port of 127.0.0.1 and answers the requests the app makes: POST /V2.ashx (dispatched on the
// body's `type` and `args`), POST /V2UploadFile.ashx (the problem report), GET /localization/<locale>.xml,
// GET /audio/<name>.wav and GET /img/<name>.png. Replies are computed from StubCatalog's data set,
// the clock and what the app sent; what clients send is kept for tests to read.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.Clock
import java.util.UUID
import java.util.concurrent.Executors

class StubServer private constructor(clock: Clock) {

    data class Client(val clientId: Int, val clientGuid: String, val deviceId: String)
    data class PushToken(val clientId: String, val token: String, val enabled: Boolean)
    data class Favorite(
        val key: String, val type: String, val title: String, val subtitle: String, val imageUrl: String,
        val fileUrl: String, val rss: String, val broadcasterId: String,
    )
    /** An onPlay, onEnd or recordEvent request: its type, the sender and its args as text. */
    data class Event(val type: String, val clientId: String, val args: Map<String, String>)
    /** An uploaded problem report: its form fields (userid, stationid, type, ...) and the log file. */
    data class Report(val fields: Map<String, String>, val fileName: String, val fileText: String)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"
    private val catalog = StubCatalog(baseUrl, clock)
    private val gson = Gson()
    private val media = HashMap<String, ByteArray>()

    private var nextClientId = 1001
    private val clientList = ArrayList<Client>()
    private val tokenMap = LinkedHashMap<String, PushToken>()
    private val favoriteMap = LinkedHashMap<String, LinkedHashMap<String, Favorite>>()
    private val eventList = ArrayList<Event>()
    private val reportList = ArrayList<Report>()
    private val requestList = ArrayList<String>()

    val clients: List<Client> get() = synchronized(this) { clientList.toList() }
    /** The latest push registration of each client id. */
    val pushTokens: Map<String, PushToken> get() = synchronized(this) { tokenMap.toMap() }
    val favorites: Map<String, List<Favorite>> get() = synchronized(this) { favoriteMap.mapValues { it.value.values.toList() } }
    fun favorites(clientId: String): List<Favorite> = favorites[clientId].orEmpty()
    val events: List<Event> get() = synchronized(this) { eventList.toList() }
    fun events(type: String): List<Event> = events.filter { it.type == type }
    val reports: List<Report> get() = synchronized(this) { reportList.toList() }
    /** The `type` of every /V2.ashx request, in the order received. */
    val requests: List<String> get() = synchronized(this) { requestList.toList() }
    /** When set, the strings file is sent cut short to this many bytes, as a broken download. */
    @Volatile var stringsCutTo: Int? = null
    /** The `refresh` (seconds until the app asks again) that replies of a request type carry; none by default. */
    val refresh = java.util.concurrent.ConcurrentHashMap<String, Int>()
    /** The HTTP status the problem report's upload gets; any other than 200 keeps no report. */
    @Volatile var uploadStatus = 200

    companion object {
        /** Starts a server on a free port of 127.0.0.1; [clock] sets which show is on air. */
        fun start(clock: Clock = Clock.systemDefaultZone()): StubServer = StubServer(clock).also { it.server.start() }
    }

    private val executor = Executors.newCachedThreadPool { Thread(it, "stub-server").apply { isDaemon = true } }

    init {
        server.executor = executor
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                e.printStackTrace()
                send(exchange, 500, "text/plain", e.toString().toByteArray())
            } finally {
                exchange.close()
            }
        }
    }

    fun stop() {
        server.stop(0)
        executor.shutdown()
    }

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        when {
            method == "POST" && path == "/V2.ashx" -> api(exchange)
            method == "POST" && path == "/V2UploadFile.ashx" -> upload(exchange)
            path.startsWith("/localization/") ->
                send(exchange, 200, "text/xml; charset=utf-8", catalog.localizationXml().toByteArray().let { stringsCutTo?.let(it::copyOf) ?: it })
            path.startsWith("/audio/") && path.endsWith(".wav") ->
                sendRange(exchange, "audio/wav", generated(path) { StubMedia.wav(it) })
            path.startsWith("/page/") -> send(exchange, 200, "text/html; charset=utf-8", catalog.page(path.substringAfterLast('/')).toByteArray())
            path.startsWith("/img/") && path.endsWith(".png") ->
                send(exchange, 200, "image/png", generated(path) { StubMedia.png(it) })
            else -> send(exchange, 404, "text/plain", "not found: $method $path".toByteArray())
        }
    }

    private fun generated(path: String, make: (String) -> ByteArray): ByteArray {
        val name = path.substringAfterLast('/').substringBeforeLast('.')
        return synchronized(media) { media.getOrPut(path) { make(name) } }
    }

    private fun api(exchange: HttpExchange) {
        val body = JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
        val args = body.get("args")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val type = text(body, "type")
        val clientId = text(body, "clientId")
        synchronized(this) { requestList.add(type) }
        val data: Any? = when (type) {
            "registration" -> synchronized(this) {
                val client = Client(nextClientId++, UUID.randomUUID().toString(), text(args, "deviceId"))
                clientList.add(client)
                mapOf("clientId" to client.clientId, "clientGuid" to client.clientGuid)
            }
            "clientFeaturesV3" -> catalog.clientFeatures()
            "currentShow" -> catalog.station(text(args, "stationId")).let { mapOf("show" to catalog.showJson(catalog.onAir(it), true)) }
            "playedShow" -> catalog.aired(catalog.station(text(args, "stationId"))).lastOrNull()?.let { mapOf("show" to catalog.showJson(it, false)) }
            "listenagain" -> mapOf("shows" to catalog.aired(catalog.station(text(args, "stationId"))).map { catalog.showJson(it, false) })
            "songsPlaying" -> catalog.songsJson(catalog.station(text(args, "stationId")))
            "homeTilesV3" -> catalog.homeTiles(args.get("isPodcastsTiles")?.asBoolean == true)
            "podcasts" -> catalog.podcasts(text(args, "source"), text(args, "filter"))
            "localization" -> text(args, "requestedLocaleID").ifEmpty { "he-IL" }.let {
                mapOf("localization" to mapOf("version" to 1, "urlPath" to "${baseUrl}localization/$it.xml", "locale" to it))
            }
            "personalArea" -> mapOf("sections" to personalArea(clientId))
            "broadcasterDetails" -> catalog.broadcasterDetails(text(args, "broadcasterId"))
            "searchHome" -> catalog.searchHome(stationIds(args))
            "hebSearch" -> catalog.search(text(args, "query"), stationIds(args))
            "pushRegistration" -> synchronized(this) {
                tokenMap[clientId] = PushToken(clientId, text(args, "fcmToken"), args.get("isEnabled")?.asBoolean ?: false)
                emptyMap<String, Any>()
            }
            "updateFavorites" -> synchronized(this) { updateFavorite(clientId, args); emptyMap<String, Any>() }
            "onPlay", "onEnd", "recordEvent" -> synchronized(this) {
                eventList.add(Event(type, clientId, args.entrySet().associate { it.key to text(args, it.key) }))
                emptyMap<String, Any>()
            }
            else -> return send(exchange, 404, "text/plain", "unknown request type: $type".toByteArray())
        }
        val tree: JsonElement = if (data == null) JsonNull.INSTANCE else gson.toJsonTree(data)
        refresh[type]?.let { if (tree.isJsonObject) tree.asJsonObject.addProperty("refresh", it) }
        val hash = MessageDigest.getInstance("MD5").digest(tree.toString().toByteArray()).joinToString("") { "%02x".format(it) }
        val envelope = JsonObject().apply { add("data", tree); addProperty("status", 0); addProperty("dataHash", hash) }
        send(exchange, 200, "application/json; charset=utf-8", envelope.toString().toByteArray())
    }

    private fun text(json: JsonObject, key: String): String {
        val value = json.get(key) ?: return ""
        return if (value.isJsonPrimitive) value.asString else if (value.isJsonNull) "" else value.toString()
    }

    private fun stationIds(args: JsonObject) = text(args, "stationIds").split(",").map { it.trim() }

    /** Adds (isFavorite true) or removes the favourite the args describe, keyed by likeid, else its file, rss or broadcaster. */
    private fun updateFavorite(clientId: String, args: JsonObject) {
        val favorite = Favorite(
            key = listOf(text(args, "likeid").takeIf { it != "0" }.orEmpty(), text(args, "fileUrl"), text(args, "rss"),
                text(args, "broadcasterId")).firstOrNull { it.isNotEmpty() } ?: return,
            type = text(args, "type"), title = text(args, "title"), subtitle = text(args, "subtitle"),
            imageUrl = text(args, "imageUrl"), fileUrl = text(args, "fileUrl"), rss = text(args, "rss"),
            broadcasterId = text(args, "broadcasterId"),
        )
        val own = favoriteMap.getOrPut(clientId) { LinkedHashMap() }
        if (args.get("isFavorite")?.asBoolean == false) own.remove(favorite.key) else own[favorite.key] = favorite
    }

    private fun personalArea(clientId: String): List<Map<String, Any>> {
        val own = favorites(clientId)
        if (own.isEmpty()) return emptyList()
        val tiles = own.map {
            val item = mutableMapOf<String, Any>("type" to it.type, "id" to it.key, "title" to it.title,
                "subtitle" to it.subtitle, "imageUrl" to it.imageUrl, "source" to it.rss, "broadcasterId" to it.broadcasterId)
            if (it.fileUrl.isNotEmpty()) {
                item["show"] = mapOf("name" to it.title, "title" to it.title, "subtitle" to it.subtitle,
                    "imageUrl" to it.imageUrl, "showId" to it.key, "streamUrl" to it.fileUrl)
            }
            catalog.tile(it.key, StubCatalog.PODCASTS, item)
        }
        return listOf(catalog.section(0, "Favourites", own.map { it.type }.distinct().joinToString(","), tiles))
    }

    private fun upload(exchange: HttpExchange) {
        if (uploadStatus != 200) return send(exchange, uploadStatus, "text/plain", "refused".toByteArray())
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        // ISO-8859-1 keeps one char per byte, so the parts can be cut as text and decoded after.
        val raw = exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
        val fields = LinkedHashMap<String, String>()
        var fileName = ""
        var fileText = ""
        if (boundary.isNotEmpty()) for (part in raw.split("--$boundary")) {
            val head = part.substringBefore("\r\n\r\n", "")
            if (head.isEmpty()) continue
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                .toByteArray(Charsets.ISO_8859_1).toString(Charsets.UTF_8)
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (file != null) { fileName = file; fileText = value } else fields[name] = value
        }
        synchronized(this) { reportList.add(Report(fields, fileName, fileText)) }
        send(exchange, 200, "application/json", "{\"status\":0}".toByteArray())
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        val head = exchange.requestMethod == "HEAD"
        exchange.sendResponseHeaders(code, if (head) -1 else bytes.size.toLong())
        if (!head) exchange.responseBody.write(bytes)
    }

    /** Serves [bytes], or the part a `Range: bytes=a-b` header asks for. */
    private fun sendRange(exchange: HttpExchange, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Accept-Ranges", "bytes")
        val range = Regex("bytes=(\\d*)-(\\d*)").find(exchange.requestHeaders.getFirst("Range").orEmpty())
        if (range == null) return send(exchange, 200, type, bytes)
        val first = range.groupValues[1].toIntOrNull()
        val last = range.groupValues[2].toIntOrNull()
        // "bytes=-n" asks for the last n bytes.
        val start = first ?: maxOf(0, bytes.size - (last ?: 0))
        val end = if (first == null) bytes.size - 1 else minOf(last ?: (bytes.size - 1), bytes.size - 1)
        if (start > end) {
            exchange.responseHeaders.set("Content-Range", "bytes */${bytes.size}")
            return send(exchange, 416, type, ByteArray(0))
        }
        exchange.responseHeaders.set("Content-Range", "bytes $start-$end/${bytes.size}")
        send(exchange, 206, type, bytes.copyOfRange(start, end + 1))
    }
}
