/*
 * Flips the sign of whichever value activeOperand selects, then passes both values to
 * updateDisplays; pressing it twice restores the value.
 */
package app.calc.listener;

import android.view.View;

import com.galbedex.devcalc.fragment.FmCalc;

/**
 * Negates the active value, the accumulator or the operand.
 */
public class MinusClickListener implements View.OnClickListener {
    private final FmCalc fmCalc;

    public MinusClickListener(final FmCalc fmCalc) {
        this.fmCalc = fmCalc;
    }

    @Override
    public void onClick(final View view) {
        // Any op code means an operator is pending, so the operand is negated instead.
        if (fmCalc.activeOperand == FmCalc.OPERAND_ACCUMULATOR) {
            fmCalc.accumulator = -fmCalc.accumulator;
        } else {
            fmCalc.operand = -fmCalc.operand;
        }
        fmCalc.updateDisplays(fmCalc.accumulator, fmCalc.operand);
    }
}
