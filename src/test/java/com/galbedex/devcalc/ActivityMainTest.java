/*
 * Drives ActivityMain under Robolectric by clicking its real views and reading back the readouts
 * and radios. Each test gets a fresh activity from launch(), so state such as the base, a pending
 * operator or an error never carries over. The click, text and checked helpers look views up by id
 * on that activity, and a click sequence runs in order, with each listener finishing before the
 * next click.
 */
package com.galbedex.devcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;

import com.galbedex.devcalc.fragment.FmCalc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    private ActivityMain activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so the navigation host has
        // shown its start destination before a test clicks.
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private void click(final int... ids) {
        for (final int id : ids) activity.findViewById(id).performClick();
    }

    private String text(final int id) {
        // Trimmed so surrounding whitespace in a readout does not affect comparisons.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private boolean checked(final int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void launchShowsCalculatorInDecimal() {
        // The primary navigation fragment of the host's child manager is the destination being
        // shown.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof FmCalc);
        assertTrue(checked(R.id.rb_base_dec));
        assertEquals("0", text(R.id.tv_base_dec));
        assertEquals("0", text(R.id.tv_base_hex));
        assertEquals("0", text(R.id.tv_base_oct));
        final CharSequence label = Navigation.findNavController(activity, R.id.nav_host_fragment)
                .getCurrentDestination().getLabel();
        // The toolbar title matching the destination label shows that the toolbar follows
        // navigation.
        assertEquals(label, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void digitKeysShowValueInEveryBase() {
        click(R.id.btn_base_1, R.id.btn_base_2, R.id.btn_base_3);
        assertEquals("123", text(R.id.tv_base_dec));
        // 123 is 7 x 16 + 11, so 7B in hex, and 1 x 64 + 7 x 8 + 3, so 173 in octal.
        assertEquals("7B", text(R.id.tv_base_hex));
        assertEquals("173", text(R.id.tv_base_oct));
        // The binary readout has more leading groups, so only the low 16 bits are checked:
        // 64+32+16+8+2+1 is 123.
        assertTrue(text(R.id.tv_base_bin).endsWith("0000 0000 0111 1011"));

        // Letters are above the decimal base, so their buttons are off here.
        assertFalse(activity.findViewById(R.id.btn_base_a).isEnabled());
        assertFalse(activity.findViewById(R.id.btn_base_f).isEnabled());
        click(R.id.btn_base_a);
        assertEquals("123", text(R.id.tv_base_dec));

        // a digit that would take the value past 64 bits is dropped
        click(R.id.btn_base_allclear);
        for (int i = 0; i < 20; i++) click(R.id.btn_base_9);
        // Eighteen nines stay below Long.MAX_VALUE, 9,223,372,036,854,775,807; a nineteenth would
        // exceed it, so the last two clicks change nothing.
        assertEquals("999,999,999,999,999,999", text(R.id.tv_base_dec));
    }

    @Test
    public void readoutRules() {
        click(R.id.btn_base_1, R.id.btn_base_2, R.id.btn_base_3, R.id.btn_base_4, R.id.btn_base_5,
                R.id.btn_base_6, R.id.btn_base_minus);
        assertEquals("-123,456", text(R.id.tv_base_dec));
        // 123456 is 0x1E240; its 64-bit two's complement is FFFF FFFF FFFE 1DC0, shown in groups
        // of four.
        assertEquals("FFFF FFFF FFFE 1DC0", text(R.id.tv_base_hex));
        final String[] bin = text(R.id.tv_base_bin).split("\n");
        // The 64 bits split into two lines of 32, high half first.
        assertEquals(2, bin.length);
        assertEquals("1111 1111 1111 1111 1111 1111 1111 1111", bin[0]);
        assertEquals("1111 1111 1111 1110 0001 1101 1100 0000", bin[1]);
    }

    @Test
    public void hexRadioEnablesLettersAndFocusesHexReadout() {
        click(R.id.rb_base_hex);
        assertTrue(activity.findViewById(R.id.btn_base_a).isEnabled());
        // Only the readout of the selected base gets the focused colour.
        assertEquals(activity.getColor(R.color.lcd_focused),
                ((ColorDrawable) activity.findViewById(R.id.tv_base_hex).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.lcd_not_focused),
                ((ColorDrawable) activity.findViewById(R.id.tv_base_dec).getBackground()).getColor());
        click(R.id.btn_base_a, R.id.btn_base_f);
        // A then F in hex is 10 x 16 + 15.
        assertEquals("175", text(R.id.tv_base_dec));
    }

    @Test
    public void operatorsAndEquals() {
        click(R.id.btn_base_1, R.id.btn_base_2, R.id.rb_base_add, R.id.btn_base_3, R.id.btn_base_0);
        // After the operator the readout shows the operand, 30, not the accumulator.
        assertEquals("30", text(R.id.tv_base_dec));
        click(R.id.btn_base_equ);
        // Equals adds 12 + 30 and shows the accumulator again.
        assertEquals("42", text(R.id.tv_base_dec));
        assertFalse(checked(R.id.rb_base_add));

        click(R.id.rb_base_add);
        // Because equals unchecked add, checking it again fires its listener, and 42 + 8 then
        // gives 50.
        assertTrue(checked(R.id.rb_base_add));
        click(R.id.btn_base_8, R.id.btn_base_equ);
        assertEquals("50", text(R.id.tv_base_dec));

        click(R.id.rb_base_mul, R.id.btn_base_3, R.id.btn_base_equ);
        // The 50 carries into the next operation: 50 x 3.
        assertEquals("150", text(R.id.tv_base_dec));

        // = with no operator pending changes nothing
        click(R.id.btn_base_equ);
        assertEquals("150", text(R.id.tv_base_dec));

        // a result past 64 bits is an error, not a wrapped value
        click(R.id.btn_base_allclear);
        for (int i = 0; i < 18; i++) click(R.id.btn_base_9);
        click(R.id.rb_base_mul, R.id.btn_base_1, R.id.btn_base_0, R.id.btn_base_equ);
        // Eighteen nines times 10 is about 1e19, above Long.MAX_VALUE of about 9.22e18.
        assertEquals("Math err!", text(R.id.tv_base_dec));
    }

    @Test
    public void divideByZeroShowsErrorUntilAllClear() {
        click(R.id.btn_base_5, R.id.rb_base_div, R.id.btn_base_0, R.id.btn_base_equ);
        assertEquals("Math err!", text(R.id.tv_base_dec));
        assertEquals("Math err!", text(R.id.tv_base_hex));
        // The error fills every readout, both binary lines included.
        assertEquals("Math err!\nMath err!", text(R.id.tv_base_bin));

        click(R.id.btn_base_allclear);
        assertEquals("0", text(R.id.tv_base_dec));
        assertEquals("0", text(R.id.tv_base_hex));
        // AC drops a pending operator, which can then be checked again
        click(R.id.rb_base_div, R.id.btn_base_allclear);
        assertFalse(checked(R.id.rb_base_div));
        click(R.id.rb_base_div);
        assertTrue(checked(R.id.rb_base_div));
    }

    @Test
    public void negateAndDelete() {
        click(R.id.btn_base_1, R.id.btn_base_2, R.id.btn_base_minus);
        assertEquals("-12", text(R.id.tv_base_dec));
        click(R.id.btn_base_3);
        assertEquals("-123", text(R.id.tv_base_dec));
        click(R.id.btn_base_del);
        assertEquals("-12", text(R.id.tv_base_dec));

        // on the operand, in hex
        click(R.id.rb_base_hex, R.id.rb_base_add, R.id.btn_base_4, R.id.btn_base_f, R.id.btn_base_del);
        // 0x4F loses its last digit, leaving 4.
        assertEquals("4", text(R.id.tv_base_hex));
        click(R.id.btn_base_equ);
        // The accumulator -12 plus 4.
        assertEquals("-8", text(R.id.tv_base_dec));
    }

    @Test
    public void longPressCopiesReadout() {
        click(R.id.btn_base_2, R.id.btn_base_5, R.id.btn_base_5);
        final ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.findViewById(R.id.tv_base_hex).performLongClick();
        // A long press puts the readout text on the clipboard; 255 is FF in hex.
        assertEquals("FF", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.tv_base_dec).performLongClick();
        assertEquals("255", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
