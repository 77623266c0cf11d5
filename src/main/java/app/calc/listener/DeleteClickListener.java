/*
 * Integer division by the base shifts off the last digit of whichever value is active, then both
 * values are redrawn.
 */
package app.calc.listener;

import android.view.View;

import com.galbedex.devcalc.fragment.FmCalc;

/**
 * Drops the last digit of the active value in the current base.
 */
public class DeleteClickListener implements View.OnClickListener {
    private final FmCalc fmCalc;

    public DeleteClickListener(final FmCalc fmCalc) {
        this.fmCalc = fmCalc;
    }

    @Override
    public void onClick(final View view) {
        if (fmCalc.activeOperand == FmCalc.OPERAND_ACCUMULATOR) {
            // Division truncates toward zero: -123 / 10 is -12, and 0x4F / 16 is 4.
            fmCalc.accumulator /= fmCalc.base;
        } else {
            fmCalc.operand /= fmCalc.base;
        }
        fmCalc.updateDisplays(fmCalc.accumulator, fmCalc.operand);
    }
}
