/*
 * Holds optional contact details; emailSubject is a transient field, so field-based serializers
 * skip it.
 */
package com.bralevio.v3.rc.pojomodel

data class GetInTouchModel(
    val sms: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val twitter: String? = null,
    @Transient val emailSubject: String? = null
) : BaseRefreshModel()
