/*
 * Exposes the navigation host and toolbar view ids as package constants.
 */
package app.nav;

import com.galbedex.devcalc.R;

public final class ResourceIds {
    public final static int nav_host_fragment = R.id.nav_host_fragment;
    public final static int toolbar = R.id.toolbar;
}
