package app.ui;

import android.widget.CompoundButton;

import app.viewmodel.SettingsViewModel;

public final class ViewItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingItemView owner;
    public final SettingsViewModel.SettingsItem viewItem;

    public ViewItemCheckListener(SettingItemView settingItemView, SettingsViewModel.SettingsItem settingsItem) {
        this.owner = settingItemView;
        this.viewItem = settingsItem;
    }

    /**
     * The bound item must be a Switchable. Its checked flag is stored before onItemChanged, so the
     * callback sees the new state.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ((SettingsViewModel.SettingsItem.Switchable) this.viewItem).setChecked(isChecked);
        this.owner.onItemChanged.invoke(this.viewItem);
    }
}
