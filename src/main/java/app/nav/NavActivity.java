/*
 * Attaches a navigation controller to the nav host view, loads the R.xml.main graph into it and
 * installs the toolbar as the support action bar. onCreate calls setupNavController first and sets
 * up the toolbar second, each in its own try block, so a failure in one does not stop the other.
 * On each destination change the up arrow is shown on every destination except fmCalc.
 */
package app.nav;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import app.base.BaseActivity;

import com.galbedex.devcalc.R;

public abstract class NavActivity extends BaseActivity {

    /**
     * The controller of the host view ResourceIds.nav_host_fragment, looked up in
     * setupNavController only when still null.
     */
    public NavController navController;
    /**
     * Looked up on the first destination change and kept for later ones.
     */
    public Fragment navHostFragment;

    public void setupNavController() {
        try {
            if (this.navController == null){
                this.navController = Navigation.findNavController(this, ResourceIds.nav_host_fragment);
            }
            // Replaces any current graph with R.xml.main, passing no start arguments.
            this.navController.setGraph(R.xml.main,null);

            if (this.navController == null){
                this.navController = Navigation.findNavController(this, ResourceIds.nav_host_fragment);
            }
            // report the current destination right away, then listen for changes
            this.navController.addOnDestinationChangedListener(this::onNavChangeListenerChild);
        } catch (Resources.NotFoundException r) {
            Log.e("AppLogger", "ActivityBaseGraph", r);
            Log.d("ActivityBase", "logbox: ===============================================");
            Log.d("ActivityBase", "logbox: " + "Does getNavigationGraphResId return valid id?" + "\nEx: R.navigation.your_graph");
            Log.d("ActivityBase", "logbox: ===============================================");
        }

    }
    /**
     * Any exception here, such as a null action bar or host fragment, is caught and logged, and
     * the up arrow is left as it was.
     */
    public final void onNavChangeListenerChild(NavController controller, NavDestination destination, Bundle arguments) {
        try {
            if(navHostFragment == null)
                navHostFragment = getSupportFragmentManager().findFragmentById(ResourceIds.nav_host_fragment);
            // The back stack count is only logged.
            int backStack = navHostFragment.getChildFragmentManager().getBackStackEntryCount();
            Log.d("ActivityBaseGraph", "onNavChangeListenerChild: " + backStack);
            if (destination.getId() != R.id.fmCalc) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        } catch (Exception e) {
            Log.e("AppLogger", "ActivityBaseGraph", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // setupNavController catches only Resources.NotFoundException; any other failure from
            // it is logged here.
            this.setupNavController();

        } catch (Exception e) {
            Log.e("AppLogger", "ActivityBaseGraph", e);
        }

        try {
            Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
            this.setSupportActionBar(toolbar);
        } catch (Exception e) {
            try {
                Log.e("AppLogger", "ActivityBaseGraph", e);
            } catch (Exception e2) {
                Log.e("AppLogger", "ActivityBaseGraph", e2);
            }
        }

    }
}
