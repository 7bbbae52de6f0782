package com.bralevio.v3.rc.view

import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view TwitterTextView builds on.
 */
typealias TextViewBase = AppCompatTextView
