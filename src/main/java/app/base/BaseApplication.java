package app.base;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public abstract class BaseApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This is called after super, so the base context is already attached when
        // MultiDex.install receives it.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
