package app.model

/**
 * A tile's type: [value] is the `type` string the server sends for it (TileItemModel.type, a section's
 * comma-separated `types`), [typeName] the one sent back with a favourite.
 *
 * FavoriteModel.isValid tests ordinals: 5, 7, 9 and 15 are the types whose favourites point to a file
 * (ON_DEMAND, LISTEN_AGAIN, STREAM, CUSTOM), so keep that order.
 */
enum class TileType(val value: String) {
    UNKNOWN("unknown"),
    SEE_MORE("see_more"),
    BROADCASTER("broadcaster"),
    BROADCASTERS("broadcasters"),
    PODCAST("podcast"),
    ON_DEMAND("on_demand"),
    COLLECTION("collection"),
    LISTEN_AGAIN("listen_again"),
    COLLECTIONS("collections"),
    STREAM("stream"),
    PRIVATE_COLLECTION("private_collection"),
    BROADCASTER_TEMPLATE("broadcaster_template"),
    RECENT_SEARCH("recentSearch"),
    TWITTER("twitter"),
    TWITTER_NEWS("twitter_news"),
    CUSTOM("custom"),
    FACEBOOK("facebook"),
    INSTAGRAM("instagram"),
    VIDEO("video"),
    WEB("web"),
    LIVESTREAM("livestream"),
    LIVE_STREAM("live_stream"),
    RADIO("radio");

    val typeName: String
        get() = value
}
