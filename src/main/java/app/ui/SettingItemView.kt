/*
 * Renders one row of the settings list from a SettingsItem. bind picks and inflates a layout by
 * item type and looks up the views that layout holds. It then dispatches to a render method that
 * fills the text and attaches listeners, and finally stores the supplied action as onItemChanged.
 * Button items use a single text button, while Clickable and Switchable items share one layout and
 * differ only in whether the switch is shown. The lateinit fields are set only for the variant
 * being bound, so a Button row leaves the title, summary and switch unset.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ad.ViewItemClickAction
import settings.SettingKey
import app.viewmodel.SettingsViewModel
import com.google.android.material.switchmaterial.SwitchMaterial
import com.bralevio.galatz.rc.R

class SettingItemView(context: Context) : FrameLayout(context) {
    lateinit var settingTitle: TextView
    lateinit var settingSummary: TextView
    lateinit var logsButton: TextView
    lateinit var settingSwitcher: SwitchMaterial
    @JvmField
    var onItemChanged: (SettingsViewModel.SettingsItem) -> Unit = {}

    private fun setupSettingItem(item: SettingsViewModel.SettingsItem) {
        when (item) {
            is SettingsViewModel.SettingsItem.Button -> setOnLogsActions(item)
            is SettingsViewModel.SettingsItem.Clickable -> renderClickableItem(item)
            is SettingsViewModel.SettingsItem.Switchable -> renderSwitchableItem(item)
        }
    }
    private fun setOnLogsActions(item: SettingsViewModel.SettingsItem.Button) {
        logsButton.setText(item.label)
        logsButton.setOnClickListener(ViewItemClickListener(this@SettingItemView, item))
        // The logout entry, matched by the LOGOUT ordinal, gets inverted colors: tinted text on a
        // white button, where every other button has white text on a tinted background.
        if (item.id == SettingKey.LOGOUT.ordinal) {
            logsButton.setTextColor(ContextCompat.getColor(context, R.color.button_tint))
            logsButton.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
        } else {
            logsButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            logsButton.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.button_tint))
        }
    }

    private fun renderClickableItem(item: SettingsViewModel.SettingsItem.Clickable) {
        settingTitle.setText(item.title)
        // An empty subtitle hides the summary line entirely rather than leaving a blank line.
        if (item.subtitle.isEmpty()) {
            settingSummary.visibility = View.GONE
        } else {
            settingSummary.visibility = View.VISIBLE
            settingSummary.text = item.subtitle
        }
        this.setOnClickListener(ViewItemClickHandler(this@SettingItemView, item))
    }

    private fun renderSwitchableItem(item: SettingsViewModel.SettingsItem.Switchable) {
        settingTitle.setText(item.title)
        if (item.subtitle.isEmpty()) {
            settingSummary.visibility = View.GONE
        } else {
            settingSummary.visibility = View.VISIBLE
            settingSummary.text = item.subtitle
        }
        // The checked state is applied before the new check listener is attached, so restoring the
        // state does not report a change through that listener.
        settingSwitcher.isChecked = item.isChecked
        settingSwitcher.setOnCheckedChangeListener(ViewItemCheckListener(this@SettingItemView, item))
        // A tap anywhere on the row goes to SettingSwitchClickListener, not only a tap on the
        // switch itself.
        this.setOnClickListener(SettingSwitchClickListener(this@SettingItemView))
    }

    fun bind(item: SettingsViewModel.SettingsItem, action: ViewItemClickAction) {
        val context = context
        // This when is used as an expression with no else, so the compiler requires a branch for
        // every SettingsItem subtype.
        val layout = when (item) {
            is SettingsViewModel.SettingsItem.Button -> R.layout.layout_setting_logs
            is SettingsViewModel.SettingsItem.Clickable, is SettingsViewModel.SettingsItem.Switchable -> R.layout.layout_setting_toogle
        }
        LayoutInflater.from(context).inflate(layout, this, true)
        when (item) {
            is SettingsViewModel.SettingsItem.Button -> logsButton = findViewById(R.id.setting_send_logs)
            is SettingsViewModel.SettingsItem.Switchable -> {
                settingTitle = findViewById(R.id.setting_title)
                settingSummary = findViewById(R.id.setting_summary)
                settingSwitcher = findViewById(R.id.setting_switch)
                val extraText: TextView = findViewById(R.id.setting_extra_text)
                settingSwitcher.visibility = View.VISIBLE
            }
            is SettingsViewModel.SettingsItem.Clickable -> {
                settingTitle = findViewById(R.id.setting_title)
                settingSummary = findViewById(R.id.setting_summary)
                settingSwitcher = findViewById(R.id.setting_switch)
                val extraText: TextView = findViewById(R.id.setting_extra_text)
                settingSwitcher.visibility = View.GONE
            }
        }
        setupSettingItem(item)
        // The action is stored last, after rendering, and each later bind replaces it.
        onItemChanged = action
    }
}
