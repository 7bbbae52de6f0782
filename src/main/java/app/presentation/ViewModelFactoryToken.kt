package app.presentation

import androidx.lifecycle.m0_2

import org.kodein.type.p

/**
 * An empty subclass that fixes the type argument of p to m0_2.b_2.
 */
class ViewModelFactoryToken : p<m0_2.b_2>()
