/*
 * Titles the action bar from the current navigation destination and wires the fm_calc keypad
 * layout into an FmCalc instance. onCreateView inflates the layout. onViewCreated then looks up
 * every display, radio and button by id, stores each in an FmCalc field and attaches listeners
 * that call back into FmCalc. It also resets the base to 10 and refreshes the displays, button
 * states and base radios from that value. onActivityCreated runs after that and titles the action
 * bar from getNavTitle, which falls back to the class name on any failure, so it never returns
 * null.
 */
package app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import app.base.BaseActivity;
import app.nav.NavActivity;
import app.nav.ResourceIds;

import app.calc.listener.BaseRadioListener;
import app.calc.listener.OperatorRadioListener;
import app.calc.listener.DeleteClickListener;
import app.calc.listener.ClearClickListener;
import app.calc.listener.EqualsClickListener;
import app.calc.listener.MinusClickListener;

import com.galbedex.devcalc.R;
import com.galbedex.devcalc.fragment.FmCalc;

/**
 * In practice only FmCalc can extend this. onViewCreated casts this to FmCalc, so any other
 * subclass throws ClassCastException there.
 */
public abstract class BaseFragment extends Fragment {
    
      /**
       * Reads the label of the current destination from the nav controller of the host view
       * ResourceIds.nav_host_fragment. Any failure along the way lands in the outer catch, which
       * logs it, shows its message in a toast and returns the fragment's class name instead. Such
       * failures include a host that is not a NavActivity, no controller being found, or a null
       * destination or label.
       */
      public String getNavTitle(){
      try{
          // The uncast activity is what the lookup uses; the NavActivity cast below only decides
          // whether the id gets set.
          FragmentActivity activity = getActivity();
          NavActivity navActivity = null;
          try{
              // A host that is not a NavActivity throws ClassCastException here, which is
              // swallowed and leaves navActivity null; a null activity also leaves it null.
              navActivity = (NavActivity) getActivity();
          } catch (Exception e){

          }

          // Stays 0 unless the host is a NavActivity; the lookup at the return line still runs
          // with 0, and any failure there is handled by the outer catch.
          int NavController_id = 0;
          try{
              if (navActivity != null){
                  NavController_id = ResourceIds.nav_host_fragment;
              } else {
                  // Thrown only so that the inner catch prints a stack trace; execution then
                  // carries on to the lookup with the id still 0.
                  throw new Exception("Only use on ActivityBaseGraph or need override getNavControllerResId");
              }

          } catch (Exception e) {
              e.printStackTrace();
          }

          // A destination with no label makes getLabel() return null, so toString throws and the
          // class name is returned instead.
          return Navigation.findNavController(activity, NavController_id).getCurrentDestination().getLabel().toString();
      } catch (Exception e){
              Log.e("FmBase", "getNavTitle: ", e);
              // This runs on every failed call, so each call of
              // getNavTitle can raise its own toast.
              Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
              // A class name is never empty, so on this path onActivityCreated passes its isEmpty
              // check and shows the class name as the title.
              return this.getClass().getName();
          }

      }



      /**
       * Sets the action bar title once the host activity exists; the title is left alone only when
       * the destination label is an empty string.
       */
      @Override
      public void onActivityCreated(final Bundle savedInstanceState) {
          // the fragment lifecycle checks that super was called
          super.onActivityCreated(savedInstanceState);

          // getNavTitle runs here and again below, so a failing lookup logs twice and shows two
          // toasts for one call of this method.
          if (!getNavTitle().isEmpty()){
              BaseActivity baseActivity = null;

              try {
                  // A host that is not a BaseActivity throws ClassCastException, which is
                  // swallowed, and the title is then left unchanged.
                  baseActivity = (BaseActivity) getActivity();
              } catch (Exception e){

              }

              if (baseActivity != null){
                  String title = getNavTitle();
                  // The support and the platform action bar are each checked for null on their
                  // own, and each one present gets the same title.
                  if (baseActivity.getSupportActionBar() != null){
                      baseActivity.getSupportActionBar().setTitle(title);
                  }
                  if (baseActivity.getActionBar() != null){
                      baseActivity.getActionBar().setTitle(title);
                  }
              }

          }

      }
    
      @Override
      public void onViewCreated(final View view, final Bundle savedInstanceState) {


            // Every field below is set on this same object, so later FmCalc methods read the views
            // found here.
            FmCalc fmCalc = (FmCalc) this;

            fmCalc.keypadView = view;
            // The base is reset to 10 on every view creation, before the button states and base
            // radios below are set from it.
            fmCalc.base = 10;

            fmCalc.hexView = (TextView)fmCalc.keypadView.findViewById(R.id.tv_base_hex);
            fmCalc.decimalView = (TextView)fmCalc.keypadView.findViewById(R.id.tv_base_dec);
            fmCalc.octalView = (TextView)fmCalc.keypadView.findViewById(R.id.tv_base_oct);
            fmCalc.binaryView = (TextView)fmCalc.keypadView.findViewById(R.id.tv_base_bin);


            // All four value views share FmCalc's single long-click listener.
            fmCalc.hexView.setOnLongClickListener(fmCalc.valueLongClickListener);
            fmCalc.decimalView.setOnLongClickListener(fmCalc.valueLongClickListener);
            fmCalc.octalView.setOnLongClickListener(fmCalc.valueLongClickListener);
            fmCalc.binaryView.setOnLongClickListener(fmCalc.valueLongClickListener);
            // Runs only after the four value views are found, with FmCalc's current accumulator
            // and operand.
            fmCalc.updateDisplays(fmCalc.accumulator, fmCalc.operand);

            // Index order is hex, dec, oct, bin; BaseRadioListener receives this index, and the
            // checking loop at the end depends on the same order.
            fmCalc.formatRadios = new RadioButton[4];
            fmCalc.formatRadios[0] = (RadioButton)fmCalc.keypadView.findViewById(R.id.rb_base_hex);
            fmCalc.formatRadios[1] = (RadioButton)fmCalc.keypadView.findViewById(R.id.rb_base_dec);
            fmCalc.formatRadios[2] = (RadioButton)fmCalc.keypadView.findViewById(R.id.rb_base_oct);
            fmCalc.formatRadios[3] = (RadioButton)fmCalc.keypadView.findViewById(R.id.rb_base_bin);


            // The labels read HEX (16), DEC (10), OCT (8) and BIN (2).
            fmCalc.formatRadios[0].setText("HEX (" +String.valueOf(16)+ ")");
            fmCalc.formatRadios[1].setText("DEC (" +String.valueOf(10)+ ")");
            fmCalc.formatRadios[2].setText("OCT (" +String.valueOf(8)+ ")");
            fmCalc.formatRadios[3].setText("BIN (" +String.valueOf(2)+ ")");


            // Each format radio gets its own listener carrying its array index, for example index
            // 2 for the octal radio.
            for(int i = 0; i < fmCalc.formatRadios.length; ++i) {
                fmCalc.formatRadios[i].setOnCheckedChangeListener(new BaseRadioListener(fmCalc, i));
            }


            fmCalc.hexButtonA = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_a);
            fmCalc.hexButtonB = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_b);
            fmCalc.hexButtonC = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_c);
            fmCalc.hexButtonD = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_d);
            fmCalc.hexButtonE = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_e);
            fmCalc.hexButtonF = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_f);

            // The lambda parameter is named view2 because a Java lambda parameter may not reuse
            // the name of the enclosing parameter view; the clicked view is passed on unchanged.
            fmCalc.hexButtonA.setOnClickListener((view2) -> {
                fmCalc.onDigitA(view2);
            });
            fmCalc.hexButtonB.setOnClickListener((view2) -> {
                fmCalc.onDigitB(view2);
            });
            fmCalc.hexButtonC.setOnClickListener((view2) -> {
                fmCalc.onDigitC(view2);
            });
            fmCalc.hexButtonD.setOnClickListener((view2) -> {
                fmCalc.onDigitD(view2);
            });
            fmCalc.hexButtonE.setOnClickListener((view2) -> {
                fmCalc.onDigitE(view2);
            });
            fmCalc.hexButtonF.setOnClickListener((view2) -> {
                fmCalc.onDigitF(view2);
            });

            fmCalc.digitButton0 = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_0);
            fmCalc.digitButton1 = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_1);
            fmCalc.digitButton2 = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_2);
            fmCalc.digitButton3 = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_3);
            fmCalc.digitButton4 = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_4);
            fmCalc.digitButton5 = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_5);
            fmCalc.digitButton6 = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_6);
            fmCalc.digitButton7 = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_7);
            fmCalc.digitButton8 = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_8);
            fmCalc.digitButton9 = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_9);
            fmCalc.minusButton = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_minus);


            // The decimal digits use the same forwarding pattern as the hex letters, one FmCalc
            // method per digit.
            fmCalc.digitButton0.setOnClickListener((view2) -> {
                fmCalc.onDigit0(view2);
            });
            fmCalc.digitButton1.setOnClickListener((view2) -> {
                fmCalc.onDigit1(view2);
            });
            fmCalc.digitButton2.setOnClickListener((view2) -> {
                fmCalc.onDigit2(view2);
            });
            fmCalc.digitButton3.setOnClickListener((view2) -> {
                fmCalc.onDigit3(view2);
            });
            fmCalc.digitButton4.setOnClickListener((view2) -> {
                fmCalc.onDigit4(view2);
            });
            fmCalc.digitButton5.setOnClickListener((view2) -> {
                fmCalc.onDigit5(view2);
            });
            fmCalc.digitButton6.setOnClickListener((view2) -> {
                fmCalc.onDigit6(view2);
            });
            fmCalc.digitButton7.setOnClickListener((view2) -> {
                fmCalc.onDigit7(view2);
            });
            fmCalc.digitButton8.setOnClickListener((view2) -> {
                fmCalc.onDigit8(view2);
            });
            fmCalc.digitButton9.setOnClickListener((view2) -> {
                fmCalc.onDigit9(view2);
            });
            // Unlike the digit buttons, minus uses a listener object built with a reference to
            // FmCalc.
            fmCalc.minusButton.setOnClickListener(new MinusClickListener(fmCalc));
            fmCalc.deleteButton = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_del);
            fmCalc.allClearButton = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_allclear);
            fmCalc.equalsButton = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_equ);
            fmCalc.moreButton = (Button)fmCalc.keypadView.findViewById(R.id.btn_base_more);
            // Index order is add, sub, mul, div; OperatorRadioListener receives this index.
            fmCalc.operatorRadios = new RadioButton[4];
            fmCalc.operatorRadios[0] = (RadioButton)fmCalc.keypadView.findViewById(R.id.rb_base_add);
            fmCalc.operatorRadios[1] = (RadioButton)fmCalc.keypadView.findViewById(R.id.rb_base_sub);
            fmCalc.operatorRadios[2] = (RadioButton)fmCalc.keypadView.findViewById(R.id.rb_base_mul);
            fmCalc.operatorRadios[3] = (RadioButton)fmCalc.keypadView.findViewById(R.id.rb_base_div);



            // The same zero width goes to the delete, all-clear, equals and more buttons and to
            // the four operator radios.
            fmCalc.deleteButton.setWidth(0);
            fmCalc.allClearButton.setWidth(0);
            fmCalc.equalsButton.setWidth(0);
            fmCalc.moreButton.setWidth(0);
            fmCalc.operatorRadios[0].setWidth(0);
            fmCalc.operatorRadios[1].setWidth(0);
            fmCalc.operatorRadios[2].setWidth(0);
            fmCalc.operatorRadios[3].setWidth(0);

            // Each operator radio gets its own listener carrying its array index, for example
            // index 3 for divide.
            for(int i = 0; i < fmCalc.operatorRadios.length; ++i) {
                fmCalc.operatorRadios[i].setOnCheckedChangeListener(new OperatorRadioListener(fmCalc, i));
            }

            fmCalc.deleteButton.setOnClickListener(new DeleteClickListener(fmCalc));
            fmCalc.allClearButton.setOnClickListener(new ClearClickListener(fmCalc));
            fmCalc.equalsButton.setOnClickListener(new EqualsClickListener(fmCalc));
            // Runs only after every button field above is assigned, with the base of 10 set
            // earlier.
            fmCalc.updateButtonStates(fmCalc.base);
            int currentBase = fmCalc.base;
            
            // check the radio matching the current base, uncheck all for an unknown base
            for (RadioButton radio : fmCalc.formatRadios) {
                // The branch does not depend on radio, so for a known base the same radio is
                // checked on every pass; with the base just set to 10, only formatRadios[1] is
                // checked. The listeners are already attached, so if this changes that radio's
                // state, its BaseRadioListener fires with index 1.
                if (currentBase == 2) {
                    fmCalc.formatRadios[3].setChecked(true);
                } else if (currentBase == 8) {
                    fmCalc.formatRadios[2].setChecked(true);
                } else if (currentBase == 10) {
                    fmCalc.formatRadios[1].setChecked(true);
                } else if (currentBase == 16) {
                    fmCalc.formatRadios[0].setChecked(true);
                } else {
                    radio.setChecked(false);
                }
            }

      }
    
      @Override
      public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
          // attachToRoot is false because the fragment manager adds the returned view to container
          // itself, and onViewCreated then receives this view.
          return inflater.inflate(R.layout.fm_calc, container, false);
      }
}
