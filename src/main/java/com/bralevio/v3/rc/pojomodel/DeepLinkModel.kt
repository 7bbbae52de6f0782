package com.bralevio.v3.rc.pojomodel

import com.google.gson.annotations.SerializedName as JsonName

data class DeepLinkModel(
    @JsonName("msgID")
    var pushMsgId: String = "",
    var page: String = "",
    var clickurl: String = "",
    var stationid: String = "",
    val topicId: String,
    val title: String,
    val body: String,
    val notificationId: Int = 0
) {

    /**
     * Both the click URL and the station id must be non-empty.
     */
    fun isValid(): Boolean {
        return clickurl.isNotEmpty() && stationid.isNotEmpty()
    }

    // Uses the digits of the message id as a number, else the notification id.
    fun messageIdOrZero(): Int {
        // "a12b3" gives 123. No digits, or a value past Int range, falls back to notificationId.
        return pushMsgId.filter { it.isDigit() }.toIntOrNull() ?: notificationId
    }
}
