package app.domain

/***
 * Analytics event contains possible analytics events used for building Analytics events sent in request
 *
 * @param paramName is a string representation of constant, used for request building
 */
enum class AnalyticsEvent(open var paramName: String) {
    /**
     * paramName is a var, so changing it affects every user of this constant.
     */
    VOLUME("volume"),
    APP_POSITION("appPosition"),
    PUSH_OPEN("pushOpen"),
    LOG("log")
}
