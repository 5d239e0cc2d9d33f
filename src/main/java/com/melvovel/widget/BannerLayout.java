/*
 * Shows a horizontally paged strip of images, one page per URL, and can turn the pages on a timer.
 * setViewUrls fills the URL list that the pager adapter reads. Each page is an ImageView built on
 * demand: it is handed to the ImageLoader with its URL and reports its position to the click
 * listener. setAutoPlay posts a task that advances one page every INTERVAL milliseconds, reposts
 * itself and wraps from the last page to the first. Attaching to a window restarts the task from
 * the stored flag, and detaching removes it. The loader is read only when a page is built, so a
 * loader set later does not reach pages that already exist.
 */
package com.melvovel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片由 ImageLoader 加载，自动播放时每 3 秒翻到下一张，最后一张之后回到第一张
 */
public class BannerLayout extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page turns; setAutoPlay(true) also waits this long
     * before the first turn.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final List<String> mUrls = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerItemClickListener mOnBannerItemClickListener;
    /**
     * Remembered so that onAttachedToWindow can restart the timer after onDetachedFromWindow
     * removed it.
     */
    private boolean mAutoPlay;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one page there is nothing to turn to, but the task still reposts itself
            // below, so turning starts once more URLs arrive. Example with 3 pages: current item 2
            // gives (2 + 1) % 3 = 0, back to the first page.
            if (mUrls.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mUrls.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // position is captured for each page, so the listener receives the index into
                // mUrls of the page that was tapped.
                imageView.setOnClickListener(v -> {
                    if (mOnBannerItemClickListener != null) mOnBannerItemClickListener.onItemClick(position);
                });
                container.addView(imageView);
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), mUrls.get(position), imageView);
                }
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged in setViewUrls drop and rebuild the
                // existing pages against the new URL list instead of keeping them.
                return POSITION_NONE;
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mOnBannerItemClickListener = listener;
    }

    public void setViewUrls(List<String> urls) {
        mUrls.clear();
        mUrls.addAll(urls);
        mViewPager.getAdapter().notifyDataSetChanged();
        // Jumps to the first page without animation after the list has been replaced.
        mViewPager.setCurrentItem(0, false);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        // Removing the task first keeps at most one pending task, so repeated calls do not stack
        // timers.
        removeCallbacks(mPlayTask);
        if (autoPlay) {
            postDelayed(mPlayTask, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoPlay(mAutoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    public interface ImageLoader {
        void displayImage(Context context, String url, ImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
