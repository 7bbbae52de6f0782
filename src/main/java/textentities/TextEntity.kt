package textentities

import java.util.regex.Matcher

/**
 * A range of a tweet's text to tint: [start] inclusive, [end] exclusive. type: 1 URL, 2 hashtag,
 * 3 mention, 4 cashtag.
 */
class TextEntity(val start: Int, val end: Int, val value: String?, val type: Int, val flags: Int = 0) {

    /**
     * The tag of a hashtag, mention or cashtag match (group 3) with the sign before it.
     */
    constructor(matcher: Matcher, type: Int) :
        this(matcher.start(TAG_GROUP) - 1, matcher.end(TAG_GROUP), matcher.group(TAG_GROUP), type)

    private companion object {
        const val TAG_GROUP = 3
    }
}
