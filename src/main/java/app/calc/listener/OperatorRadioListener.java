/*
 * Selecting an operator radio stores its op code in activeOperand, which then both names the
 * operator and sends input to the operand until equals or clear resets it.
 */
package app.calc.listener;

import android.widget.CompoundButton;

import com.galbedex.devcalc.fragment.FmCalc;

/**
 * On the add, sub, mul and div radios: a checked radio makes its op code the active operand, so
 * the digits that follow go to the operand.
 */
public class OperatorRadioListener implements CompoundButton.OnCheckedChangeListener {
    private final FmCalc fmCalc;
    private final int op;

    public OperatorRadioListener(final FmCalc fmCalc, final int op) {
        this.fmCalc = fmCalc;
        this.op = op;
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        // Unchecks, such as those from clearCheck(), are ignored.
        if (isChecked) {
            fmCalc.activeOperand = op;
        }
    }
}
