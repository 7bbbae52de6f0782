package com.bralevio.v3.rc.repository.response

import oc.o_2

class ClientResponse {
    var data: o_2? = null
    /**
     * Stays -1 until a response status is assigned.
     */
    var status = -1

    /**
     * Hash of the received data.
     */
    var dataHash = ""
}
