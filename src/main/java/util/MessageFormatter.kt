package util

/**
 * Builds log messages from their parts.
 */
object MessageFormatter {
    /**
     * Appends [prefix] (a log tag, may be null) and [text] to [builder] and returns the whole message;
     * [name] names the message being built (what it is used for at the caller, e.g. "message").
     */
    @JvmStatic
    fun concat(builder: StringBuilder, prefix: String?, text: String, name: String): String =
        builder.append(prefix.orEmpty()).append(text).toString()
}
