/*
 * Implements a programmer's calculator: a 64-bit accumulator and a second operand are built up
 * digit by digit in the current base, then combined with add, subtract, multiply or divide. Digit
 * handlers call enterDigit, which appends to whichever operand activeOperand selects and then
 * calls updateDisplays. updateDisplays shows the active value in decimal, hex, octal and binary
 * with digit grouping, or error text while errorCode is set. applyOperator folds the operand into
 * the accumulator, catches overflow and division by zero, and zeroes the operand.
 * updateButtonStates enables only the keys valid for a base and highlights that base's display.
 */
package com.galbedex.devcalc.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.fragment.BaseFragment;

import com.galbedex.devcalc.R;

import java.util.Locale;

public class FmCalc extends BaseFragment {
    // Used to keep track of which operand is presently active
    public static final int OPERAND_ACCUMULATOR = -1;

    /**
     * ERROR_NOERROR (-1) means no error; any other value makes updateDisplays replace every
     * display with error text until clear() runs.
     */
    private static final int ERROR_NOERROR = -1;
    private static final int ERROR_DIVZERO = 1;
    private static final int ERROR_BOUNDS = 2;

    // number base being used
    public int base;

    // Flag to indicate how digit keys affect state
    // -1 while the accumulator is being entered, otherwise the other operand is
    public int activeOperand = OPERAND_ACCUMULATOR;

    // error flag
    public int errorCode = ERROR_NOERROR;

    public static boolean sShowHelp;

    // Contents of the LCD are stored in two operand variables and the active operand indicator.

    // virtual accumulator used to save state between operations
    public long accumulator = 0;

    // other operand
    public long operand = 0;

    /**
     * Called whenever a digit key of the calculator keypad is pressed.
     */
    public final void enterDigit(final int num) {
        // Digits not below the base are ignored, so pressing 9 in base 8 changes nothing and does
        // not refresh the displays.
        if (num < base) {
            if (activeOperand == OPERAND_ACCUMULATOR) {
                Log.e("setTextViewNumber", "dDisDec:" + accumulator);
                Log.e("setTextViewNumber", "status:" + base);
                Log.e("setTextViewNumber", "num:" + num);
                // The sign decides whether the digit is added or subtracted, so a negative value
                // grows away from zero: in base 10, -12 then 3 gives -123. Zero takes the first
                // branch. A digit that would take the value past Long.MAX_VALUE or Long.MIN_VALUE
                // is dropped. In base 16, 0x1A then F gives 16 * 26 + 15 = 431 = 0x1AF.
                if (accumulator <= (Long.MAX_VALUE - num) / base && accumulator >= 0) {
                    accumulator = base * accumulator + num;
                } else if (accumulator >= (Long.MIN_VALUE + num) / base && accumulator <= 0) {
                    accumulator = base * accumulator - num;
                }
            } else {
                // The operand follows the same bounded rule as the accumulator. In base 10 with
                // digit 7, the limit is (Long.MAX_VALUE - 7) / 10 = 922337203685477580, and
                // appending 7 to it gives exactly Long.MAX_VALUE. One more digit fails both tests
                // and is dropped.
                if (operand <= (Long.MAX_VALUE - num) / base && operand >= 0) {
                    operand = base * operand + num;
                } else if (operand >= (Long.MIN_VALUE + num) / base && operand <= 0) {
                    operand = base * operand - num;
                }
            }
            // Both values are passed; updateDisplays picks which one to show from activeOperand.
            updateDisplays(accumulator, operand);
        }
    }

    /**
     * Operator codes are 0 add, 1 subtract, 2 multiply and 3 divide; any other code changes
     * nothing. The exact-math calls throw ArithmeticException on 64-bit overflow instead of
     * wrapping. For example, Long.MAX_VALUE + 1 is caught below and sets ERROR_BOUNDS.
     */
    public void applyOperator(final int op) {
        try {
            switch (op) {
                case 0: // add
                    accumulator = Math.addExact(accumulator, operand);
                    operand = 0;
                    break;

                case 1: // subtract
                    accumulator = Math.subtractExact(accumulator, operand);
                    operand = 0;
                    break;
                case 2: // multiply
                    accumulator = Math.multiplyExact(accumulator, operand);
                    operand = 0;
                    break;
                // Long division truncates toward zero, so -7 / 2 gives -3. Dividing by zero throws
                // and is handled here as ERROR_DIVZERO, not by the outer catch. Long.MIN_VALUE /
                // -1 gives Long.MIN_VALUE without throwing.
                case 3: // divide
                    try {
                        accumulator /= operand;
                    } catch (final ArithmeticException e) {
                        accumulator = 0;
                        errorCode = ERROR_DIVZERO;
                        e.printStackTrace();
                    }
                    // The operand is zeroed after every operator so the next entry starts from
                    // nothing.
                    operand = 0;
                    break;
            }
        } catch (final ArithmeticException e) {
            // the sum, difference or product is outside the 64-bit range
            accumulator = 0;
            // When an exact-math call throws, the accumulator assignment and the operand reset in
            // the case are both skipped. Both values are therefore cleared here.
            operand = 0;
            // The error stays set through later digits and operators until clear() resets it.
            errorCode = ERROR_BOUNDS;
        }
    }

    /****
     * Digit Buttons
     */

    public void onDigit0(final View view) {
        // Each handler ignores the pressed view and passes the key's fixed digit value to
        // enterDigit.
        enterDigit(0);
    }

    public void onDigit1(final View view) {
        enterDigit(1);
    }

    public void onDigit2(final View view) {
        enterDigit(2);
    }

    public void onDigit3(final View view) {
        enterDigit(3);
    }

    public void onDigit4(final View view) {
        enterDigit(4);
    }

    public void onDigit5(final View view) {
        enterDigit(5);
    }

    public void onDigit6(final View view) {
        enterDigit(6);
    }

    public void onDigit7(final View view) {
        enterDigit(7);
    }

    public void onDigit8(final View view) {
        enterDigit(8);
    }

    public void onDigit9(final View view) {
        enterDigit(9);
    }

    /**
     * The letter keys pass 10 to 15, which enterDigit accepts only when base is 16.
     */
    public void onDigitA(final View view) {
        enterDigit(10);
    }

    public void onDigitB(final View view) {
        enterDigit(11);
    }

    public void onDigitC(final View view) {
        enterDigit(12);
    }

    public void onDigitD(final View view) {
        enterDigit(13);
    }

    public void onDigitE(final View view) {
        enterDigit(14);
    }

    public void onDigitF(final View view) {
        enterDigit(15);
    }

    /**
     * Radios for the number base and for the operator.
     */
    public RadioButton[] formatRadios, operatorRadios;

    /**
     * operatorRadios must be set before this runs. The base field itself is kept.
     */
    public void clear() {
        // The field base is left unchanged, so the keypad enabling set by updateButtonStates stays
        // as it was.
        errorCode = ERROR_NOERROR;
        activeOperand = OPERAND_ACCUMULATOR;
        // unchecking through the group lets the same operator be checked again
        ((RadioGroup) operatorRadios[0].getParent()).clearCheck();
        accumulator = 0;
        operand = 0;
        // activeOperand and errorCode are reset first, so this call takes the accumulator branch
        // and shows 0 in all four displays with no error text.
        updateDisplays(0, 0);
    }

    /*** Display ***/

    public final View.OnLongClickListener valueLongClickListener = new View.OnLongClickListener() {
        // Returning true consumes the long press, so no ordinary click follows it.
        @Override
        public boolean onLongClick(final View v) {
            // Trimming removes the leading padding spaces of the hex display. Group spaces, commas
            // and newlines inside the text are copied as they are.
            onValueLongPress(FmCalc.this, ((TextView) v).getText().toString().trim());
            return true;
        }
    };

    public static void onValueLongPress(final FmCalc fragment, final String value) {
        // A null fragment fails here, before requireContext is called on it.
        if (fragment == null) throw new NullPointerException();
        final ClipboardManager clipboard =
                (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is used as both the clip label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(value, value));
    }

    /**
     * Left-pads the string with spaces to 16 characters, upper-cases it, and puts a space after
     * every fourth character except the last. Only the first 16 characters are read, which covers
     * every Long.toHexString result. For example, -1 gives "ffffffffffffffff", which becomes "FFFF
     * FFFF FFFF FFFF".
     */
    public static CharSequence groupHexDigits(final String str) {
        CharSequence grouped = "";
        String prefix = "";
        for (int i = 0; i < 16 - str.length(); i++) prefix = prefix + " ";
        prefix = prefix + str.toUpperCase(Locale.getDefault());

        for (int i = 0; i < 16; i++) {
            // Indexes 3, 7 and 11 get a trailing space; index 15 ends the text.
            if ((i + 1) % 4 == 0 && i != 15) {
                grouped = grouped + "" + prefix.charAt(i) + " ";
            } else {
                grouped = grouped + "" + prefix.charAt(i);
            }
        }

        return grouped;
    }

    /**
     * Zero-pads the string to 64 digits and splits it into two rows of 32, grouped in fours. For
     * example, 5 ("101") becomes eight groups of "0000" on the first row, and a second row ending
     * in "0101". Negative values already have 64 digits from Long.toBinaryString, so they get no
     * padding.
     */
    public final CharSequence groupBinaryDigits(final String str) {
        CharSequence grouped = "";
        String prefix = "";
        for (int i = 0; i < 64 - str.length(); i++) prefix = prefix + "0";
        prefix = prefix + str;

        for (int i = 0; i < 64; i++) {
            // Index 31 is tested first, so the 32nd digit is followed by a newline rather than a
            // group space.
            if (i == 31) {
                grouped = grouped + "" + prefix.charAt(i) + "\n";
            } else if ((i + 1) % 4 == 0 && i != 63) {
                grouped = grouped + "" + prefix.charAt(i) + " ";
            } else {
                grouped = grouped + "" + prefix.charAt(i);
            }
        }

        return grouped;
    }

    /**
     * Walks the string from the right, prepending one character per step and putting a comma
     * before each third digit when more characters remain. For example, "1234567" becomes
     * "1,234,567" and "-123456" becomes "-123,456".
     */
    public final CharSequence groupDecimalDigits(final String str) {
        CharSequence grouped = "";
        final int length = str.length();
        // The i != length - 1 test is checked before charAt(length - i - 2), so the leftmost
        // character never reads index -1.
        for (int i = 0; i < length; i++) {
            // no separator between the minus sign and the digits
            if ((i + 1) % 3 == 0 && i != length - 1 && str.charAt(length - i - 2) != '-') {
                // The comma goes before the character at length - i - 1, so it lands to the left
                // of the third digit counted from the right.
                grouped = "," + str.charAt(length - i - 1) + grouped;
            } else {
                grouped = "" + str.charAt(length - i - 1) + grouped;
            }
        }

        return grouped;
    }

    /**
     * The values shown come from the arguments, not the fields. While the operand is active and
     * zero, no display is rewritten, so the previous text stays until a nonzero operand digit
     * arrives.
     */
    public final void updateDisplays(final long accumulatorValue, final long operandValue) {
        if (activeOperand == OPERAND_ACCUMULATOR) {
            decimalView.setText(groupDecimalDigits(Long.toString(accumulatorValue)));
            hexView.setText(groupHexDigits(Long.toHexString(accumulatorValue)));

            // Octal text is shown without grouping.
            octalView.setText(Long.toOctalString(accumulatorValue));

            binaryView.setText(groupBinaryDigits(Long.toBinaryString(accumulatorValue)));
        } else if (operandValue != 0) {
            decimalView.setText(groupDecimalDigits(Long.toString(operandValue)));

            hexView.setText(groupHexDigits(Long.toHexString(operandValue)));
            octalView.setText(Long.toOctalString(operandValue));

            binaryView.setText(groupBinaryDigits(Long.toBinaryString(operandValue)));
        }

        if (errorCode != ERROR_NOERROR) {
            switch (errorCode) {
                case ERROR_BOUNDS:
                    String max = (String) groupHexDigits(Long.toHexString(Long.MAX_VALUE));
                    CharSequence min = groupHexDigits(Long.toHexString(Long.MIN_VALUE));
                    max = getString(R.string.error_max) + "0x0" + max.subSequence(1, max.length());
                    min = getString(R.string.error_min) + "0x" + min;
                    max += "\n" + min;
                    break;
                case ERROR_DIVZERO:
                    getString(R.string.error_exception);
                    break;
            }
            // The error text overwrites whatever the value branch just wrote. Binary gets two
            // lines, matching its two-row layout.
            decimalView.setText("Math err!");
            hexView.setText("Math err!");
            octalView.setText("Math err!");
            binaryView.setText("Math err!" + "\n" + "Math err!");
        }
    }

    /**
     * The parameter shadows the field base, and this method does not assign the field. Only 16,
     * 10, 8 and 2 are handled; any other value leaves buttons and backgrounds as they are. Each
     * branch enables exactly the digits below the base, matching the check in enterDigit.
     */
    public final void updateButtonStates(final int base) {
        if (base == 16) {
            digitButton0.setEnabled(true);
            digitButton1.setEnabled(true);
            digitButton2.setEnabled(true);
            digitButton3.setEnabled(true);
            digitButton4.setEnabled(true);
            digitButton5.setEnabled(true);
            digitButton6.setEnabled(true);
            digitButton7.setEnabled(true);
            digitButton8.setEnabled(true);
            digitButton9.setEnabled(true);
            hexButtonA.setEnabled(true);
            hexButtonB.setEnabled(true);
            hexButtonC.setEnabled(true);
            hexButtonD.setEnabled(true);
            hexButtonE.setEnabled(true);
            hexButtonF.setEnabled(true);
            // The display for the entry base gets the focused background and the other three the
            // unfocused one.
            hexView.setBackgroundResource(R.color.lcd_focused);
            decimalView.setBackgroundResource(R.color.lcd_not_focused);
            octalView.setBackgroundResource(R.color.lcd_not_focused);
            binaryView.setBackgroundResource(R.color.lcd_not_focused);
        } else if (base == 10) {
            digitButton0.setEnabled(true);
            digitButton1.setEnabled(true);
            digitButton2.setEnabled(true);
            digitButton3.setEnabled(true);
            digitButton4.setEnabled(true);
            digitButton5.setEnabled(true);
            digitButton6.setEnabled(true);
            digitButton7.setEnabled(true);
            digitButton8.setEnabled(true);
            digitButton9.setEnabled(true);
            hexButtonA.setEnabled(false);
            hexButtonB.setEnabled(false);
            hexButtonC.setEnabled(false);
            hexButtonD.setEnabled(false);
            hexButtonE.setEnabled(false);
            hexButtonF.setEnabled(false);
            hexView.setBackgroundResource(R.color.lcd_not_focused);
            decimalView.setBackgroundResource(R.color.lcd_focused);
            octalView.setBackgroundResource(R.color.lcd_not_focused);
            binaryView.setBackgroundResource(R.color.lcd_not_focused);
        } else if (base == 8) {
            digitButton0.setEnabled(true);
            digitButton1.setEnabled(true);
            digitButton2.setEnabled(true);
            digitButton3.setEnabled(true);
            digitButton4.setEnabled(true);
            digitButton5.setEnabled(true);
            digitButton6.setEnabled(true);
            digitButton7.setEnabled(true);
            digitButton8.setEnabled(false);
            digitButton9.setEnabled(false);
            hexButtonA.setEnabled(false);
            hexButtonB.setEnabled(false);
            hexButtonC.setEnabled(false);
            hexButtonD.setEnabled(false);
            hexButtonE.setEnabled(false);
            hexButtonF.setEnabled(false);
            hexView.setBackgroundResource(R.color.lcd_not_focused);
            decimalView.setBackgroundResource(R.color.lcd_not_focused);
            octalView.setBackgroundResource(R.color.lcd_focused);
            binaryView.setBackgroundResource(R.color.lcd_not_focused);
        } else if (base == 2) {
            digitButton0.setEnabled(true);
            digitButton1.setEnabled(true);
            digitButton2.setEnabled(false);
            digitButton3.setEnabled(false);
            digitButton4.setEnabled(false);
            digitButton5.setEnabled(false);
            digitButton6.setEnabled(false);
            digitButton7.setEnabled(false);
            digitButton8.setEnabled(false);
            digitButton9.setEnabled(false);
            hexButtonA.setEnabled(false);
            hexButtonB.setEnabled(false);
            hexButtonC.setEnabled(false);
            hexButtonD.setEnabled(false);
            hexButtonE.setEnabled(false);
            hexButtonF.setEnabled(false);
            hexView.setBackgroundResource(R.color.lcd_not_focused);
            decimalView.setBackgroundResource(R.color.lcd_not_focused);
            octalView.setBackgroundResource(R.color.lcd_not_focused);
            binaryView.setBackgroundResource(R.color.lcd_focused);
        }
    }

    /**
     * None of these views is assigned in this class, so they must be set before updateDisplays,
     * updateButtonStates or clear runs.
     */
    public TextView decimalView;

    public TextView hexView;

    public TextView octalView;

    public TextView binaryView;

    public Button digitButton0;

    public Button digitButton1;

    public Button digitButton2;

    public Button digitButton3;

    public Button digitButton4;

    public Button digitButton5;

    public Button digitButton6;

    public Button digitButton7;

    public Button digitButton8;

    public Button digitButton9;

    public Button hexButtonA;

    public Button hexButtonB;

    public Button hexButtonC;

    public Button hexButtonD;

    public Button hexButtonE;

    public Button hexButtonF;

    public Button minusButton;

    public Button moreButton;

    public Button allClearButton;

    public Button deleteButton;

    public Button equalsButton;

    public View keypadView;

}
