/*
 * Application class that declares no members of its own and takes all behaviour from
 * BaseApplication.
 */
package com.galbedex.devcalc;

import app.base.BaseApplication;

public class ApplicationMain extends BaseApplication {
}
