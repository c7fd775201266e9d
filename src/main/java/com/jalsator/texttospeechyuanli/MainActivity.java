/*
 * Runs a tab bar over one fragment container. tabFragments holds one fragment per tab, and showTab
 * hides every added fragment, then shows the chosen one or adds it under the tag "tab" plus its
 * index. Selecting or reselecting a tab calls showTab. On a fresh start tab 0 is shown and the
 * launch intent may then switch tabs. After re-creation, the tags let the restored fragments
 * replace the new instances. Callers can choose a tab by passing a fragment class name in
 * changeFragment, both at launch and through onNewIntent.
 */
package com.jalsator.texttospeechyuanli;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.jalsator.texttospeechyuanli.fragment.AnchorFragment;
import com.jalsator.texttospeechyuanli.fragment.CaseFragment;
import com.jalsator.texttospeechyuanli.fragment.HomeFragment;
import com.jalsator.texttospeechyuanli.fragment.MineFragment;
import com.jalsator.texttospeechyuanli.fragment.NewAnchorFragment2;
import com.jalsator.texttospeechyuanli.fragment.NewCourseFragment;
import com.jalsator.texttospeechyuanli.fragment.newhome.MyFragment;
import com.jalsator.texttospeechyuanli.fragment.newhome.NewCaseFragment;
import com.jalsator.texttospeechyuanli.fragment.newhome.NewHomeFragment;

/**
 * The app's hub. Its bottom tabs hold the top-level fragments in main_fragment_layout; other screens add their
 * fragments into the same container over homeFragment.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The first tab's fragment, which screens hide while they show their own fragment over it.
     */
    public Fragment homeFragment;

    private static final String TAB_TAG = "tab";

    /**
     * Index i pairs with tab i from main_tabs, so the string array and this array need the same
     * length and order.
     */
    private Fragment[] tabFragments;

    private TabLayout tabLayout;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These fresh instances are replaced below by any fragments the system restored.
        tabFragments = new Fragment[]{new NewHomeFragment(), new HomeFragment(), new AnchorFragment(), new NewAnchorFragment2(),
                new NewCaseFragment(), new CaseFragment(), new NewCourseFragment(), new MyFragment(), new MineFragment()};
        tabLayout = findViewById(R.id.main_tab);
        // Scrollable mode keeps every tab reachable when the labels are wider than the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (String label : getResources().getStringArray(R.array.main_tabs)) {
            tabLayout.addTab(tabLayout.newTab().setText(label));
        }
        if (savedInstanceState == null) {
            // The listener is attached only later, so addTab's automatic selection of the first
            // tab triggers no second showTab.
            showTab(0);
        } else {
            // Re-created (a language switch, say): Android has restored the tabs' fragments and the screens over them.
            for (int i = 0; i < tabFragments.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
                if (restored != null) {
                    // Without this swap the array would hold fragments that were never attached,
                    // and showTab would add duplicates on top of the restored ones.
                    tabFragments[i] = restored;
                }
            }
            // The tab is selected before the listener exists, so showTab does not run and pop the
            // restored screens added over the tabs.
            tabLayout.selectTab(tabLayout.getTabAt(savedInstanceState.getInt(TAB_TAG)));
        }
        // Read after the restore loop, so homeFragment points at the live first-tab fragment.
        homeFragment = tabFragments[0];
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting also closes any screens added over the tab and returns to the tab
                // itself.
                showTab(tab.getPosition());
            }
        });
        if (savedInstanceState == null) {
            // Only on a fresh start; after re-creation the saved tab wins and the old intent is
            // not replayed.
            selectTab(getIntent());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected index under the key that onCreate reads back.
        outState.putInt(TAB_TAG, tabLayout.getSelectedTabPosition());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTab(intent);
    }

    /** Selects the tab whose fragment the intent's extra changeFragment names (a class name such as NewCourseFragment). */
    private void selectTab(Intent intent) {
        // With no extra, name is null and equals never matches, so the tab stays as it is. A match
        // calls select, which fires the listener and shows that tab.
        String name = intent.getStringExtra("changeFragment");
        for (int i = 0; i < tabFragments.length; i++) {
            if (tabFragments[i].getClass().getSimpleName().equals(name)) {
                tabLayout.getTabAt(i).select();
            }
        }
    }

    /**
     * Shows the tab's fragment alone, first closing whatever screens were added over the tabs. A tab's fragment is
     * added the first time it is shown.
     */
    private void showTab(int position) {
        // Popping the whole back stack (null with INCLUSIVE), at once, removes every screen added
        // over the tabs before the hide and show below are built.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : tabFragments) {
            // Only fragments that have been added can be hidden; the others are skipped.
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = tabFragments[position];
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // This tag is what onCreate looks up after re-creation.
            transaction.add(R.id.main_fragment_layout, fragment, TAB_TAG + position);
        }
        // commit is asynchronous, so the fragment is added when the transaction executes, not at
        // this line.
        transaction.commit();
    }
}
