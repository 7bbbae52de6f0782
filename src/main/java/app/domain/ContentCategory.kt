package app.domain

/***
 * Collection of allowed content categories. Represents all available content types
 */
enum class ContentCategory(vararg val keywords: String) {
    UNKNOWN(""),
    STORY("story"),
    VIDEO("video"),
    TWITTER("twitter"),
    FACEBOOK("facebook"),
    WIN("win"),
    LISTEN_AGAIN("listen-again"),
    GALLERY("gallery"),
    SONG("song"),
    PODCAST("podcast"),
    /**
     * Holds both casings of the keyword, since a category may carry several keywords.
     */
    INSTAGRAM("instagram", "Instagram"),
    AD("advertisement"),
}
