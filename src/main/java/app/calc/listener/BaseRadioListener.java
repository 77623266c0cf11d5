/*
 * Listens on the base radios; a newly checked radio maps its index through BASES, stores that base
 * in fmCalc and has the buttons updated for it.
 */
package app.calc.listener;

import android.widget.CompoundButton;

import com.galbedex.devcalc.fragment.FmCalc;

/**
 * On the HEX, DEC, OCT and BIN radios: a checked radio sets the base for index 0 to 3.
 */
public class BaseRadioListener implements CompoundButton.OnCheckedChangeListener {
    private static final int[] BASES = {16, 10, 8, 2};

    private final FmCalc fmCalc;
    private final int index;

    public BaseRadioListener(final FmCalc fmCalc, final int index) {
        this.fmCalc = fmCalc;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        // Unchecking the previous radio fires too; that call is ignored.
        if (isChecked) {
            fmCalc.base = BASES[index];
            fmCalc.updateButtonStates(fmCalc.base);
        }
    }
}
