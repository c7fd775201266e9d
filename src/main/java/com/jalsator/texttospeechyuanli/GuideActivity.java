/*
 * Builds one full-screen, centre-cropped ImageView for each drawable in PAGES and gives them to
 * GuidePageAdapter on the pager. The start button opens MainActivity and finishes this screen, so
 * back cannot return to the guide.
 */
package com.jalsator.texttospeechyuanli;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.jalsator.texttospeechyuanli.adapter.GuidePageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide shown on the first launch: a few pages to swipe through, then the app.
 */
public class GuideActivity extends AppCompatActivity {

    /**
     * The array order is the swipe order. Adding a drawable here adds a page with no other change.
     */
    private static final int[] PAGES = {R.mipmap.guide_page1, R.mipmap.guide_page2, R.mipmap.guide_page3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        List<View> pages = new ArrayList<>();
        for (int page : PAGES) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(page);
            pages.add(imageView);
        }
        ViewPager viewPager = findViewById(R.id.guide_pager);
        viewPager.setAdapter(new GuidePageAdapter(pages));
        findViewById(R.id.guide_start).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
