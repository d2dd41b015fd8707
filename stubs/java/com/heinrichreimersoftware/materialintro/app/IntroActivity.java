// Stand-in for material-intro's IntroActivity (com.heinrichreimersoftware.materialintro.app): an activity with a
// pager of the slides added to it and back/next buttons; next on the last slide finishes it.
package com.heinrichreimersoftware.materialintro.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * addSlide and getSlide take and return only SimpleSlide here, where material-intro works with its
 * Slide interface. Each page is a plain view that the slide builds inside a ViewPager, whereas the
 * library shows each slide as a fragment.
 */
public class IntroActivity extends AppCompatActivity {

    private final List<SimpleSlide> slides = new ArrayList<>();
    private ViewPager pager;
    private Button buttonBack;
    private Button buttonNext;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = slides.get(position).createView(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setAdapter(adapter);
        root.addView(pager);

        buttonBack = new Button(this);
        buttonBack.setText("<");
        buttonBack.setTextColor(Color.WHITE);
        buttonBack.setBackgroundColor(Color.TRANSPARENT);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() > 0) {
                    goToSlide(pager.getCurrentItem() - 1);
                }
            }
        });
        root.addView(buttonBack, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));

        buttonNext = new Button(this);
        buttonNext.setText(">");
        buttonNext.setTextColor(Color.WHITE);
        buttonNext.setBackgroundColor(Color.TRANSPARENT);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() < slides.size() - 1) {
                    goToSlide(pager.getCurrentItem() + 1);
                } else {
                    finish();
                }
            }
        });
        root.addView(buttonNext, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        setContentView(root);
    }

    public void addSlide(SimpleSlide slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
    }

    /** The slide at the given position. */
    public SimpleSlide getSlide(int position) {
        return slides.get(position);
    }

    public void goToSlide(int position) {
        pager.setCurrentItem(position);
    }

    public int getCurrentSlidePosition() {
        return pager.getCurrentItem();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }
}
