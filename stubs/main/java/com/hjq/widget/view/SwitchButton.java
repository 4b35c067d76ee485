// Stand-in for com.hjq.widget.view.SwitchButton (not the real library): only its listener type,
// which SettingActivity implements; no layout or code creates the switch itself.
package com.hjq.widget.view;

public class SwitchButton {

    /** Told when the checked state changes. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
