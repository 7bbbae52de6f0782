/*
 * Reports its settings item to the owning row's onItemChanged callback on each click, leaving the
 * item's state as it is.
 */
package app.ui;

import android.view.View;

import app.viewmodel.SettingsViewModel;

public final class ViewItemClickListener implements View.OnClickListener {
    public final SettingItemView owner;
    public final SettingsViewModel.SettingsItem viewItem;

    public ViewItemClickListener(SettingItemView settingsItemView, SettingsViewModel.SettingsItem settingsItem) {
        this.owner = settingsItemView;
        this.viewItem = settingsItem;
    }

    @Override
    public final void onClick(View view) {
        // Sends the item captured at construction, whichever view raised the click.
        this.owner.onItemChanged.invoke(this.viewItem);
    }
}
