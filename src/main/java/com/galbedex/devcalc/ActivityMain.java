/*
 * Main activity that declares no members of its own, so all behaviour comes from NavActivity.
 */
package com.galbedex.devcalc;

import app.nav.NavActivity;

public class ActivityMain extends NavActivity {

}
