// Stand-in for the support library's ViewPager, under the name the app calls: a plain pager, a
// vertical LinearLayout with a row of tab buttons (one per page) above one frame per page; the
// adapter's fragment for page i is added into frame i, and only the current frame is visible.
package android.support.v4.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's ViewPager, this stub has no swipe handling, so pages change only through
 * its tab buttons or setCurrentItem.
 */
public class ViewPager extends LinearLayout {
    private FragmentPagerAdapter adapter;
    private SimpleOnPageChangeListener listener;
    private int current;
    private final List<Button> tabs = new ArrayList<Button>();
    private final List<FrameLayout> frames = new ArrayList<FrameLayout>();

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(FragmentPagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
        removeAllViews();
        tabs.clear();
        frames.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        LinearLayout tabRow = new LinearLayout(getContext());
        tabRow.setOrientation(HORIZONTAL);
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < count; i++) {
            final int page = i;
            Button tab = new Button(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(page);
                }
            });
            tabRow.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(tab);
        }
        android.app.FragmentManager manager = adapter.getManager();
        // Every page's fragment is added at once, while the library's pager by default creates
        // only the current page and its neighbours.
        for (int i = 0; i < count; i++) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.setId(View.generateViewId());
            addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            frames.add(frame);
            manager.beginTransaction()
                    .add(frame.getId(), adapter.getItem(i), "android:switcher:" + frame.getId() + ":" + i)
                    .commit();
        }
        if (current >= count) {
            current = Math.max(0, count - 1);
        }
        showCurrent();
    }

    public void setOnPageChangeListener(SimpleOnPageChangeListener pageListener) {
        listener = pageListener;
    }

    public void setCurrentItem(int item) {
        int count = frames.size();
        if (count > 0) {
            item = Math.max(0, Math.min(item, count - 1));
        }
        boolean changed = item != current;
        current = item;
        showCurrent();
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    private void showCurrent() {
        for (int i = 0; i < frames.size(); i++) {
            frames.get(i).setVisibility(i == current ? VISIBLE : GONE);
        }
        for (int i = 0; i < tabs.size(); i++) {
            Button tab = tabs.get(i);
            tab.setSelected(i == current);
            tab.setTypeface(null, i == current ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * A plain class here, while the library's implements OnPageChangeListener, whose scroll
     * callbacks this stub never calls.
     */
    public static class SimpleOnPageChangeListener {
        /** A page is selected. */
        public void onPageSelected(int position) {
        }
    }
}
