/*
 * Holds a client's numeric id and GUID on top of BaseRefreshModel.
 */
package com.bralevio.v3.rc.pojomodel

data class ClientModel(var clientId: Int = 0, var clientGuid: String = "") : BaseRefreshModel()
