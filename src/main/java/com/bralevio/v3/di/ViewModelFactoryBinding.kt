package com.bralevio.v3.di

import org.kodein.di.DirectDI

import app.viewmodel.KodeinViewModelFactory

object ViewModelFactoryBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        val receiver = p1 as DirectDI
        // Hands the receiver's di to KodeinViewModelFactory without any generic lookup.
        return KodeinViewModelFactory(receiver.di)
    }
}
