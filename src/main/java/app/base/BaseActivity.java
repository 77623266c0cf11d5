/*
 * Gives subclasses the activity_base layout, with the toolbar over the navigation host, as their
 * content view.
 */
package app.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galbedex.devcalc.R;

/**
 * Shows the toolbar above the navigation host fragment.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
    }
}
