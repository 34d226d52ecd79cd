/*
 * Runs the app from start and captures the dashboard. One test goes through
 * AppTestSupport.startApp, checks the dashboard's tile list and waits for the icons. It then
 * prints the visible texts and renders the window's decor view into a PNG. NATIVE graphics mode is
 * what makes draw produce real pixels.
 */
package com.elveren.sales_assistant;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.sales_assistant.Core.DashBoard.View.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a fresh install: SplashScreenActivity, then MainActivity with the dashboard.
 * Also the README's start command: prints the screen's visible texts and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void startsFromSplashToDashboardTiles() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        RecyclerView tiles = main.findViewById(R.id.images_id);
        // At least ten tiles must exist, counted from the adapter, not from what is laid out.
        assertTrue(tiles.getAdapter().getItemCount() >= 10);

        // Picasso hands the tile icons over in batches and fades them in, timed on the looper's clock.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            AppTestSupport.idleFor(1);
        }
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen reached: " + main.getClass().getSimpleName() + "\nVisible texts: " + texts);
        // 720x1280 px is the configured 360x640 dp at xhdpi's density of 2, laid out again at that
        // size before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view's whole subtree is skipped, so texts inside a GONE or INVISIBLE group are
        // left out. The rest are collected depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
