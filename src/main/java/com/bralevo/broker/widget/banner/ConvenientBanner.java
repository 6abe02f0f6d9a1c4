package com.bralevo.broker.widget.banner;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel: pages made by a holder creator over a data list, a row of dots showing the current
 * page, a click listener and automatic turning, which stops when its screen closes.
 */
public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private OnItemClickListener onItemClickListener;
    private int[] dotDrawables;
    private long turningTime;
    private boolean turning;

    /**
     * Reschedules itself only while turning is on, there are at least two pages and the host
     * Activity isn't finishing. Any of those ends the loop. The modulo wraps from the last page to
     * the first: with 3 pages, page 2 goes to (2 + 1) % 3 = 0.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            boolean closing = getContext() instanceof Activity && ((Activity) getContext()).isFinishing();
            if (turning && data.size() > 1 && !closing) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // The generated id gives the inner pager an id of its own, so its saved state can be
        // restored.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        // The list is kept by reference: the adapter reads this.data on every call. Changing the
        // list later needs the adapter notified.
        this.data = data;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ConvenientBanner.this.data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new holder is made for every page, so each page keeps its own view.
                Holder<T> holder = (Holder<T>) ConvenientBanner.this.holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, ConvenientBanner.this.data.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after setPages still
                        // receives clicks.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Dots appear only once setPageIndicator has supplied drawables.
        showDots();
        return this;
    }

    public ConvenientBanner startTurning(long ms) {
        turningTime = ms;
        turning = true;
        // Clearing any pending post first keeps exactly one turn scheduled when this is called
        // again.
        removeCallbacks(turn);
        postDelayed(turn, ms);
        return this;
    }

    public void stopTurning() {
        // The flag stops a turn that is already running from rescheduling itself.
        turning = false;
        removeCallbacks(turn);
    }

    public ConvenientBanner setPageIndicator(int[] dotDrawables) {
        this.dotDrawables = dotDrawables;
        showDots();
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) dots.getLayoutParams();
        // A null align falls through to centred.
        lp.gravity = Gravity.BOTTOM | (align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        dots.setLayoutParams(lp);
        return this;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** One dot per page; the first drawable marks the current page, the second the others. */
    private void showDots() {
        dots.removeAllViews();
        if (dotDrawables == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == pager.getCurrentItem() ? dotDrawables[0] : dotDrawables[1]);
            dot.setPadding(4, 4, 4, 8);
            dots.addView(dot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so the posted runnable doesn't keep running for a detached view.
        // turning stays set.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
