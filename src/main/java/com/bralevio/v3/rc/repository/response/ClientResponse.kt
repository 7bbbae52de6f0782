package com.bralevio.v3.rc.repository.response

import com.google.gson.JsonElement

class ClientResponse {
    var data: JsonElement? = null
    /**
     * Stays -1 until a response status is assigned.
     */
    var status = -1

    /**
     * Hash of the received data.
     */
    var dataHash = ""
}
