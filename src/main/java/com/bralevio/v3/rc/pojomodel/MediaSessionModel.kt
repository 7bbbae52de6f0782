/*
 * Holds display metadata for a media item; text fields are nullable and duration defaults to zero.
 */
package com.bralevio.v3.rc.pojomodel

data class MediaSessionModel(
    var title: String? = null,
    var subtitle: String? = null,
    var description: String? = null,
    var artist: String? = null,
    var imageUrl: String? = null,
    var duration: Long = 0L
)
