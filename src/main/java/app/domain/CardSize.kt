package app.domain

/***
 * Card size enumeration, used to select a card between different sizes
 */
enum class CardSize(val sizeCode: Int) {
    /**
     * Each sizeCode matches its constant's ordinal, from 0 to 7.
     */
    SMALL(0), MEDIUM(1), LARGE(2), EXTRA_LARGE(3), BROADCASTER(4), STATION(5), TWITTER(6), SINGLE_TEXT(7)
}
