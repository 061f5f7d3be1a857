/*
 * Starts the launcher activity in native graphics mode and renders what a user would see. The
 * decor view is drawn into a bitmap; a showing dialog, which has its own window, is drawn on top,
 * centred over a dimmed background, and every visible text of both is printed. BackendStub runs
 * for the whole start and is stopped in a finally block even when drawing or writing fails.
 */
package com.ralbenex.batterymanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStub;

/**
 * The start (not part of the default test run): mvn -B test -Dtest=AppStart. Does the host's part:
 * serves the backend stand-in, launches the launcher activity as a device would, saves the screen
 * to target/app-start.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        // Pointed at before the activity is built, so requests made during start-up reach the
        // stub.
        backend.pointAppAtMe();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs work posted during start-up, such as showing the consent dialog, before
            // anything is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // Sized from the laid-out decor view; native graphics mode makes draw produce real
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            System.out.println("== Screen texts:");
            printTexts(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                // Black at alpha 120 of 255 dims the screen behind the dialog.
                canvas.drawColor(Color.argb(120, 0, 0, 0));
                canvas.save();
                // Centres the dialog: a 1080-wide screen with a 900-wide dialog shifts it right by
                // 90 pixels, and the same is done vertically.
                canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
                // Restores the untranslated canvas once the dialog is drawn.
                canvas.restore();
                System.out.println("== Dialog texts:");
                printTexts(dialogView);
            }
            File png = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality value has no effect for the lossless PNG format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Screen saved to " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks the view tree depth first in child order, printing each visible TextView that has
     * text; buttons print too, as they are TextViews.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
