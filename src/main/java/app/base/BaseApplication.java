package app.base;

import android.app.Application;
import android.content.Context;

public abstract class BaseApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This is called after super, so the base context is already attached when b.p.a.b
        // receives it.
        b.p.a.b(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
