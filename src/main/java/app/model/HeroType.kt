package app.model

/**
 * What the home screen's hero shows: the show on air (the show station) or the song playing (the song station).
 */
enum class HeroType {
    SHOW,
    SONG
}
