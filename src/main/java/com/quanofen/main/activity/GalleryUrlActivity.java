/*
 * A full-screen gallery of image URLs, paged with a HackyViewPager. The URL list comes from the
 * KEY_ENTITY serializable extra, and the start page comes from the index extra, which defaults to
 * 0.
 */
package com.quanofen.main.activity;

import android.os.Bundle;

import com.quanofen.main.R;
import com.quanofen.main.adapter.CustomFragmentPagerAdapter;
import com.quanofen.main.view.photoview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览: KEY_ENTITY 为图片链接数组, 从第 index 张开始左右翻看.
 */
public class GalleryUrlActivity extends BaseNoToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_url);

        List<String> urls = new ArrayList<>();
        // The extra is cast to Object[], so it must be an array; a missing extra just leaves the
        // list empty.
        Object[] entity = (Object[]) getIntent().getSerializableExtra("KEY_ENTITY");
        if (entity != null) {
            for (Object url : entity) {
                // String.valueOf turns each element into text, so a null element becomes the
                // string "null".
                urls.add(String.valueOf(url));
            }
        }
        HackyViewPager viewPager = (HackyViewPager) findViewOrThrow(R.id.viewpager);
        viewPager.setAdapter(new CustomFragmentPagerAdapter(getSupportFragmentManager(), urls, false));
        // Opens at the index extra, or at the first image when it is absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
