/*
 * Click handler that flips the owning setting row's switch, so a click wherever it is attached
 * toggles it.
 */
package app.ui;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingSwitchClickListener implements View.OnClickListener {
    public final SettingItemView owner;

    public SettingSwitchClickListener(SettingItemView settingItemView) {
        this.owner = settingItemView;
    }

    @Override
    public final void onClick(View view) {
        SwitchMaterial settingSwitcher = this.owner.settingSwitcher;
        // setChecked notifies the switch's own checked-change listeners when the state changes.
        settingSwitcher.setChecked(!settingSwitcher.isChecked());
    }
}
