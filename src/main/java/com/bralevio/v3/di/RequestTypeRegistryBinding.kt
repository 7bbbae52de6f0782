/*
 * Constructs a new RequestTypeRegistry per call; p1 is never read.
 */
package com.bralevio.v3.di

import app.repository.RequestTypeRegistry

object RequestTypeRegistryBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        return RequestTypeRegistry()
    }
}
