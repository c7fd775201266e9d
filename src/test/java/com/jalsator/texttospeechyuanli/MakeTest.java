package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.jalsator.texttospeechyuanli.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Audio making, anchors and cases from the older tabs (J-B1-B14, J-B30-B33, J-C20, J-C29-C31). */
public class MakeTest extends AppTest {

    private static MainActivity main;

    /** MainActivity with the tab at that position selected; returns the fragment shown. */
    private static Fragment tab(int position) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError("no tab shown");
    }

    @Test
    public void home() {
        HomeFragment home = (HomeFragment) tab(1);
        waitFor(() -> false);
    }
}
