/*
 * Lists the app's API endpoints, each paired with the path string used for its request.
 */
package app.domain

/***
 * General api endpoints of entire app
 *
 * [path] is the endpoint path, which is mentioned in API
 */
enum class ApiEndpoint(val path: String) {
    REGISTRATION("registration"),
    CLIENT_FEATURES("clientFeaturesV3"),
    /**
     * SHOW_, SONG_ and LIVE_CURRENT_SHOW all map to currentShow, so a path alone does not identify
     * one constant.
     */
    SHOW_CURRENT_SHOW("currentShow"),
    SONG_CURRENT_SHOW("currentShow"),
    LIVE_CURRENT_SHOW("currentShow"),
    PLAYED_SHOW("playedShow"),
    HOME_TILES_V3("homeTilesV3"),
    /**
     * Shares its path with HOME_TILES_V3.
     */
    PODCAST_TILES_V3("homeTilesV3"),
    PODCAST("podcasts"),
    LOCALIZATION("localization"),
    REPORT_PROBLEM("logReport"),
    PLAYING_SONGS("songsPlaying"),
    /**
     * Shares songsPlaying with PLAYING_SONGS.
     */
    LIVE_PLAYING_SONGS("songsPlaying"),
    LISTEN_AGAIN("listenagain"),
    PUSH_REGISTRATION("pushRegistration"),
    ON_PLAY("onPlay"),
    ON_END("onEnd"),
    RECORD_EVENT("recordEvent"),
    PERSONAL_AREA("personalArea"),
    GET_BROADCASTER("broadcasterDetails"),
    UPDATE_FAVORITES("updateFavorites"),
    SEARCH_HOME("searchHome"),
    HEB_SEARCH("hebSearch")
}
