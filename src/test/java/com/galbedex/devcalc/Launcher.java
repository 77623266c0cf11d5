/*
 * Opens ActivityMain the way the launcher would, with a MAIN intent in the LAUNCHER category,
 * renders its decor view into a bitmap saved as target/screen.png and prints the toolbar title.
 * Native graphics mode makes the drawing produce real pixels, and the qualifiers fix the screen at
 * 411 by 731 dp at mdpi.
 */
package com.galbedex.devcalc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, with Robolectric as the host: launches ActivityMain as the launcher does, writes the
 * window to target/screen.png and prints the toolbar title. Run it with mvn test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-mdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // visible() attaches and lays out the window; createBitmap needs the nonzero size this
        // gives.
        final ActivityMain activity =
                Robolectric.buildActivity(ActivityMain.class, intent).setup().visible().get();
        final View window = activity.getWindow().getDecorView();
        final Bitmap screen =
                Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The target directory must already exist; the stream is closed after writing.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }
}
