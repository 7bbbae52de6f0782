/*
 * Click handler that reports the bound settings item to its owner's onItemChanged callback without
 * changing the item.
 */
package app.ui;

import android.view.View;

import app.viewmodel.SettingsViewModel;

public final class ViewItemClickHandler implements View.OnClickListener {
    public final SettingItemView owner;
    public final SettingsViewModel.SettingsItem viewItem;

    public ViewItemClickHandler(SettingItemView settingItemView, SettingsViewModel.SettingsItem settingsItem) {
        this.owner = settingItemView;
        this.viewItem = settingsItem;
    }

    @Override
    public final void onClick(View view) {
        // The same item given at construction is sent on every click.
        this.owner.onItemChanged.invoke(this.viewItem);
    }
}
