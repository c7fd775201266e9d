/*
 * Runs in Robolectric's native graphics mode, so drawing a view into a Bitmap produces real
 * pixels. start gets the package's launch intent and, on each launch, follows a chain of at most
 * six activities. Each activity is idled for two seconds, logged and drawn. Its next activity is
 * either the intent it has already started or the one started by tapping through tapOn. The shot
 * field is shared by every call to shoot, so file names keep one running order across all launches
 * and tabs.
 */
package com.jalsator.texttospeechyuanli;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): launches the manifest's LAUNCHER activity three times, as a user opening the app
 * again, and follows each launch to the screens it reaches, tapping on where a person must (the guide's button, the
 * consent dialog), and on the last launch opens each of MainActivity's tabs. Prints each activity and tab reached and
 * writes its screen to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTest {

    /**
     * Running count of screens written; its two-digit value starts each file name, so the files
     * sort in the order reached.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int launch = 1; launch <= 3; launch++) {
            System.out.println("launch " + launch);
            Intent next = launcher;
            for (int step = 0; next != null && step < 6; step++) {
                Activity activity = launch(next);
                // Advancing the clock two seconds runs delayed tasks such as timers, which may
                // start the next activity.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                System.out.println("  reached " + activity.getClass().getSimpleName());
                shoot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
                // If the screen started nothing by itself, a tap may be needed; the chain ends
                // when neither gives an intent.
                next = nextStarted();
                if (next == null) {
                    next = tapOn(activity);
                }
                // Tabs are only walked on the third launch, once MainActivity has been reached.
                if (launch == 3 && activity instanceof MainActivity) {
                    showTabs(activity);
                }
            }
        }
    }

    /** Opens each of MainActivity's tabs in turn and writes its screen. */
    private void showTabs(Activity activity) throws Exception {
        TabLayout tabs = activity.findViewById(R.id.main_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Each tab gets two seconds of looper time to load before its screen is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("    tab " + tabs.getTabAt(i).getText());
            shoot(activity.getWindow().getDecorView(), "tab " + i);
        }
    }

    /** What a person taps to go on from a screen that waits for them: the guide's button, the consent dialog. */
    private Intent tapOn(Activity activity) throws Exception {
        View guideStart = activity.findViewById(R.id.guide_start);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The guide button is tried first; the dialog is only tapped when its checkbox is present,
        // which marks it as the consent dialog.
        if (guideStart != null) {
            guideStart.performClick();
        } else if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.checkBox) != null) {
            // The dialog has its own window, so it is drawn from that window's decor view and not
            // from the activity's.
            shoot(dialog.getWindow().getDecorView(), "consent dialog");
            ((CheckBox) dialog.findViewById(R.id.checkBox)).setChecked(true);
            // The box is ticked before the go button is pressed, as a person would have to.
            dialog.findViewById(R.id.tv_go).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    private void shoot(View root, String name) throws Exception {
        // The size is held at no less than 1x1, since Bitmap.createBitmap throws on a zero width
        // or height before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third screen named "tab 0" is written as "03-tab_0.png".
        File file = new File("target/screens", String.format("%02d-%s.png", ++shot, name.replace(' ', '_')));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    screen " + file);
    }
}
