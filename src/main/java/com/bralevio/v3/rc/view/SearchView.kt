/*
 * Builds a search box from a TextInputLayout over a shadow card. Every text change and the
 * keyboard's search action both pass the current text to one SearchActionListener. The start icon,
 * end icon and editor action get helper listeners built with this view. The shadow is either
 * hidden or given a circular shape after layout. The loading state disables input and switches the
 * card to a shimmer color.
 */
package com.bralevio.v3.rc.view

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.bralevio.galatz.rc.R
import app.presentation.PlayedModelMapper
import app.search.SearchIconClickListener
import app.ui.BaseCustomView
import app.ui.ClearIconClickListener
import app.ui.SearchEditorActionListener
import app.ui.SearchShadowLayoutListener
import listeners.SearchActionListener

class SearchView(context: Context, attrs: AttributeSet?) : BaseCustomView(context, attrs, DEFAULT_STYLE),
    TextWatcher {
    lateinit var searchInput: TextInputLayout
    private lateinit var searchField: TextInputEditText
    lateinit var searchShadow: CardView
    private var hideShadow = false
    /**
     * Setting this goes through setText, which fires onTextChanged and so also notifies the
     * callback.
     */
    var text: String?
        get() = searchField.text?.toString()
        set(value) { searchField.setText(value) }
    /**
     * Null until setSearchActionListener runs; text changes and searches before that reach no one.
     */
    private var searchCallback: SearchActionListener? = null
    private var iconTint: ColorStateList? = null

    private var cornerRadius = 0f

    override fun initViews(context: Context, attrs: AttributeSet?) {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SearchView)
        // The SearchView styleable also holds appcompat's attributes, so the index comes from R.
        // When the attribute is absent, the shadow is shown.
        hideShadow = styledAttributes.getBoolean(R.styleable.SearchView_hideShadow, false)
        styledAttributes.recycle()

        LayoutInflater.from(context).inflate(R.layout.layout_search_view, this, true)
        searchInput = findViewById(R.id.search_input)
        searchField = findViewById(R.id.search_field)
        searchShadow = findViewById(R.id.search_shadow)
        // The view is its own TextWatcher, so text changes run onTextChanged below.
        searchField.addTextChangedListener(this)
        searchInput.setStartIconOnClickListener(SearchIconClickListener(this))
        searchInput.setEndIconOnClickListener(ClearIconClickListener(this))
        searchField.setOnEditorActionListener(SearchEditorActionListener(this))
        if (hideShadow) {
            searchShadow.visibility = View.GONE
        } else {
            // The circular shape is applied at once only to a shadow that has been laid out and
            // has no pending layout; otherwise it waits for a layout-change listener.
            if (ViewCompat.isLaidOut(searchShadow)
                && !searchShadow.isLayoutRequested) {
                PlayedModelMapper.makeCircular(searchShadow)
            } else {
                searchShadow.addOnLayoutChangeListener(SearchShadowLayoutListener(this))
            }
        }
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the field's window token; flag 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(searchField.windowToken, 0)
    }

    fun clearText() {
        // Clearing fires onTextChanged too, so the callback receives an empty string.
        searchField.setText("")
        searchInput.clearFocus()
    }

    fun requestSearchFocus() {
        searchInput.requestFocus()
    }

    /**
     * The keyboard's search action: hands the current text to the search callback and hides the
     * keyboard.
     */
    fun search() {
        // A null field text is sent as an empty string.
        searchCallback?.onSearchAction(text.orEmpty())
        hideKeyboard()
    }

    /**
     * Shows the field as a loading placeholder, not editable, until [disableLoadingState].
     */
    fun setLoadingState() {
        searchInput.isEnabled = false
        searchShadow.setCardBackgroundColor(ContextCompat.getColor(context, R.color.shimmer_color))
    }

    fun disableLoadingState() {
        // Always restores white, not whatever color the card had before setLoadingState.
        searchInput.isEnabled = true
        searchShadow.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    fun setSearchActionListener(searchListener: SearchActionListener) {
        searchCallback = searchListener
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Runs on every edit, so the callback sees each intermediate text, not only the submitted one.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        searchCallback?.onSearchAction(text?.toString().orEmpty())
    }

    override fun afterTextChanged(editable: Editable?) = Unit

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Placed after the property initializers, so hideShadow and searchCallback hold their defaults
     * when setup runs.
     */
    init {
        setupViews(context, attrs)
    }
}
