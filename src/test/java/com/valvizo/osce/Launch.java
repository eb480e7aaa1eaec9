/*
 * Starts the app's launcher activity under Robolectric with native graphics, so that drawing
 * yields real pixels, and reports what appears. It prints the action bar title and then the items
 * of each ListView found by walking the view tree. It also writes a PNG of the whole window.
 */
package com.valvizo.osce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the app's start under Robolectric (mvn -q test -Dtest=Launch). It starts the launcher
 * activity as Android does, prints what the screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The class comes from the launcher intent instead of being named in code, so the activity
        // started is whichever one the app declares as its entry.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling runs posted work first, so the title and lists printed are those shown after
        // start-up.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + activity.getActionBar().getTitle());
        print(activity.getWindow().getDecorView());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The PNG path is relative to the working directory, and the target folder must already
        // exist for the stream to open.
        FileOutputStream out = new FileOutputStream("target/main-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: target/main-screen.png");
    }

    /** Prints the rows of every list on the screen: the drawer's sections, then the section's rows. */
    private static void print(View view) {
        // A ListView's rows are printed from its adapter, so rows with no view on screen are
        // listed too. Other view groups are searched child by child, depth first.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            System.out.println(view.getId() == R.id.navigation_drawer ? "Drawer sections:" : "List rows:");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println("  " + list.getAdapter().getItem(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
