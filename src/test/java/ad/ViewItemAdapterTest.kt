/*
 * Tests ViewItemAdapter with the three SettingsItem kinds: a switch, a clickable row and a button,
 * each drawn as a SettingItemView. It checks each row's texts and the switch's starting state,
 * then that each kind reports its item to the listener: the switch and the clickable row through a
 * tap on the row, the button through its logsButton.
 */
package ad

import app.ui.SettingItemView
import app.viewmodel.SettingsViewModel.SettingsItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.SettingKey
import testing.Lists
import testing.ScreenTest.Companion.texts

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class ViewItemAdapterTest {

    @Test
    fun bindsTheSettingRowsAndHandsEachClickOrSwitchToTheListener() {
        val clicked = mutableListOf<SettingsItem>()
        // Item ids are SettingKey ordinals. The switch starts checked, which is why the later tap
        // leaves it off.
        val autoplay = SettingsItem.Switchable("Autoplay", SettingKey.AUTOPLAY.ordinal, "Start playing when the app opens", true)
        val version = SettingsItem.Clickable(SettingKey.VERSION.ordinal, "Version 10.0.8", "")
        val report = SettingsItem.Button(SettingKey.REPORT_PROBLEM.ordinal, "Report a problem")
        val adapter = ViewItemAdapter().apply {
            listener = object : ViewItemAdapter.ViewItemClickListener {
                override fun onViewItemClick(item: SettingsItem) { clicked += item }
            }
        }
        val list = Lists.show(Lists.activity(), adapter)
        adapter.submitList(listOf(autoplay, version, report))
        Lists.idle()

        val rows = Lists.rows(list).map { it as SettingItemView }
        // The clickable row's empty third value adds nothing to its texts, so only its title
        // shows.
        assertEquals(listOf(listOf("Autoplay", "Start playing when the app opens"), listOf("Version 10.0.8"), listOf("Report a problem")),
            rows.map { texts(it) })
        assertEquals(true, rows[0].settingSwitcher.isChecked)

        // Tapping the switch row turns off both the shown switch and the item's own isChecked, and
        // it still reports the item.
        rows[0].performClick()
        rows[1].performClick()
        // The button row is reported through its logsButton, not through a tap on the row itself.
        rows[2].logsButton.performClick()
        assertFalse(rows[0].settingSwitcher.isChecked)
        assertFalse(autoplay.isChecked)
        assertEquals(listOf(autoplay, version, report), clicked)
    }
}
