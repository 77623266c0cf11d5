/*
 * Wires the AC button to fmCalc.clear(), which does all the resetting; the listener holds no state
 * of its own.
 */
package app.calc.listener;

import android.view.View;

import com.galbedex.devcalc.fragment.FmCalc;

/**
 * AC: clears both values, the error and the pending operator.
 */
public class ClearClickListener implements View.OnClickListener {
    private final FmCalc fmCalc;

    public ClearClickListener(final FmCalc fmCalc) {
        this.fmCalc = fmCalc;
    }

    @Override
    public void onClick(final View view) {
        fmCalc.clear();
    }
}
