/*
 * Finishes a pending calculation: activeOperand holds the op code while an operator is pending and
 * picks the operation, then input returns to the accumulator and the operator radios are
 * unchecked.
 */
package app.calc.listener;

import android.view.View;
import android.widget.RadioGroup;

import com.galbedex.devcalc.fragment.FmCalc;

/**
 * Applies the pending operator and returns to the accumulator. Without one it does nothing.
 */
public class EqualsClickListener implements View.OnClickListener {
    private final FmCalc fmCalc;

    public EqualsClickListener(final FmCalc fmCalc) {
        this.fmCalc = fmCalc;
    }

    @Override
    public void onClick(final View view) {
        // only with an operator pending
        if (fmCalc.activeOperand != FmCalc.OPERAND_ACCUMULATOR) {
            fmCalc.applyOperator(fmCalc.activeOperand);
            fmCalc.activeOperand = FmCalc.OPERAND_ACCUMULATOR;
            // as clear() does, so the same operator can be checked again
            ((RadioGroup) fmCalc.operatorRadios[0].getParent()).clearCheck();
            fmCalc.updateDisplays(fmCalc.accumulator, fmCalc.operand);
        }
    }
}
