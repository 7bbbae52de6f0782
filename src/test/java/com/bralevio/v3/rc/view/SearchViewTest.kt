/*
 * Checks SearchView against a Robolectric-hosted activity: queries reaching the listener from the
 * search key and the clear icon, the field emptied afterwards, the shadow card shown by default
 * and hidden by the hideShadow attribute, and the input disabled once loading starts.
 */
package com.bralevio.v3.rc.view

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.bralevio.galatz.rc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Lists

@RunWith(RobolectricTestRunner::class)
class SearchViewTest {

    @Test
    fun typingTheSearchKeyAndTheClearIconEachHandTheQueryToTheListener() {
        val activity = Lists.activity()
        val view = SearchView(activity, null)
        activity.setContentView(view)
        val queries = mutableListOf<String>()
        view.setSearchActionListener { queries += it }
        val field = view.findViewById<EditText>(R.id.search_field)

        view.text = "Noa"
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        view.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        // Three queries arrive across setting the text, pressing the search key and tapping the
        // clear icon, ending with an empty one once the field is cleared.
        assertEquals(listOf("Noa", "Noa", ""), queries)
        assertEquals("", view.text)
        assertEquals(View.VISIBLE, view.searchShadow.visibility)

        view.setLoadingState()
        assertFalse(view.searchInput.isEnabled)
    }

    @Test
    fun theHideShadowAttributeHidesTheShadowCard() {
        // The attribute is given as the string "true", as it would be read from XML.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.hideShadow, "true").build()
        assertEquals(View.GONE, SearchView(Lists.activity(), attrs).searchShadow.visibility)
    }
}
