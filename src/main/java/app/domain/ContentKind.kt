/*
 * Distinguishes three kinds of content: show, song and live.
 */
package app.domain

enum class ContentKind {
    SHOW, SONG, LIVE
}
