// Stand-in for com.nightonke.boommenu.BoomButtons.OnBMClickListener (boommenu is not served).
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
