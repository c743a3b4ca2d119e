/*
 * Shows a list of picture sources in a ViewPager that fills the frame, with a row of white dots at
 * its bottom center. addImageUrls copies the list, installs a new adapter that builds one
 * ImageView per page on demand, and rebuilds the dots. A page listener dims every dot except the
 * selected one. Adapter and dots are always replaced together, so their counts match.
 */
package com.yu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadevan.sevenleafgrass.R;
import com.yu.imageload.GlideImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An image banner: a pager of pictures with dots for the current one. A picture is an image URL
 * or "drawable://" followed by a drawable resource id.
 */
public class ViewPagerBarnner extends FrameLayout {

    public interface ViewPagerClick {
        void viewPagerOnClick(View view, int positions);
    }

    private static final String DRAWABLE = "drawable://";

    private final ViewPager viewPager;
    private final LinearLayout dots;
    /**
     * The adapter's own copy, refilled on every addImageUrls call.
     */
    private final List<String> urls = new ArrayList<>();

    public ViewPagerBarnner(Context context) {
        this(context, null);
    }

    public ViewPagerBarnner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        int pad = dp(8);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    // With 3 pictures and page 1 selected, the dot alphas become 0.4, 1 and 0.4.
                    dots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    private int dp(int value) {
        // Converts dp to pixels, truncating: at density 3.0, dp(8) is 24.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Shows exactly these pictures, replacing any shown before. */
    public void addImageUrls(List<String> imageUrls) {
        urls.clear();
        // Copying the list means later changes to the caller's list do not reach the adapter.
        urls.addAll(imageUrls);
        // A fresh adapter each call makes the pager rebuild its pages for the new list.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, so identity is the test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String url = urls.get(position);
                if (url.startsWith(DRAWABLE)) {
                    // The text after the prefix must parse as a decimal int resource id, or
                    // parseInt throws.
                    image.setImageResource(Integer.parseInt(url.substring(DRAWABLE.length())));
                } else {
                    // Any source without the prefix is treated as a URL and handed to
                    // GlideImageLoadUtils together with R.drawable.ic_stub.
                    GlideImageLoadUtils.showImageView(container.getContext(), R.drawable.ic_stub, url, image);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            dot.setBackground(shape);
            // The first dot starts highlighted to match the pager's initial page, since
            // onPageSelected has not run yet.
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            // The dots are 7 dp squares with 3 dp margins on each side, so their centers are 13 dp
            // apart.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
    }
}
