/*
 * Kinds of content the player deals with, including an UNKNOWN value.
 */
package player

enum class ContentType {
    LIVE_STREAM,
    MAIN_SONG,
    MAIN_SHOW,
    SCHEDULED,
    SECTION,
    PODCASTS,
    UNKNOWN
}
