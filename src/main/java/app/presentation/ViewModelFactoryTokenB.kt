package app.presentation

import androidx.lifecycle.m0_2

import org.kodein.type.p

/**
 * Has the same type argument as ViewModelFactoryToken, declared as a separate class.
 */
class ViewModelFactoryTokenB : p<m0_2.b_2>()
