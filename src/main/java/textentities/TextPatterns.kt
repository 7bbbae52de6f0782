package textentities

import com.twitter.Regex
import java.util.regex.Pattern

/**
 * The tweet-text patterns of the twitter-text library, under the names TwitterTextView reads. Their
 * groups are the library's: URL 2 = text before, 3 = the URL, 4 = its protocol; hashtag, mention and
 * cashtag 3 = the tag without its sign, mention 4 = the list after the name.
 */
object TextPatterns {
    val URL: Pattern = Regex.VALID_URL
    val URL_INVALID_PRECEDING: Pattern = Regex.INVALID_URL_WITHOUT_PROTOCOL_MATCH_BEGIN
    val SHORT_URL: Pattern = Regex.VALID_TCO_URL
    val HASHTAG: Pattern = Regex.VALID_HASHTAG
    val HASHTAG_END: Pattern = Regex.INVALID_HASHTAG_MATCH_END
    val MENTION: Pattern = Regex.VALID_MENTION_OR_LIST
    val MENTION_END: Pattern = Regex.INVALID_MENTION_MATCH_END
    val CASHTAG: Pattern = Regex.VALID_CASHTAG
}
