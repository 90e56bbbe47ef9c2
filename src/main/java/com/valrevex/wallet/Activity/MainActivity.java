package com.valrevex.wallet.Activity;

import java.util.ArrayList;

/**
 * The money and period picker callbacks that the Main* listener classes hand on to. No screen
 * implements them: the main screen, Main2Activity, picks money and period with seek bars.
 */
interface MainActivity {

    void onMoneyPickerDismiss(Object object);

    void onPeriodPickerDismiss(Object object);

    void onMoneySelected(ArrayList items, int options1, int option2, int options3);

    void onPeriodSelected(ArrayList items, int options1, int option2, int options3);
}
