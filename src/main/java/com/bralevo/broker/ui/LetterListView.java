/*
 * Puts a ListView in a FrameLayout and attaches an inflated header to it; the header holds the
 * near-city text and the hot-city grid. setAdapter wraps the caller's adapter in a
 * LetterBusinessAdapter whose overrides read sortKeys, titleViewId and titleTextViewId on each
 * call, so setLetter's values are used whenever the wrapper asks for them. removeView and
 * reAddView detach and attach that same header, guarded by headerShown. List clicks are passed on
 * with positions shifted past the header, while grid clicks keep the grid's own positions.
 */
package com.bralevo.broker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.broker.adapter.LetterBusinessAdapter;
import com.bralevo.shop.mobile.broker.R;

import java.util.ArrayList;

/**
 * The city picker's list: a header with the "nearby" city row and a hot-city grid, then the
 * cities with a letter header above the first of each initial.
 */
public class LetterListView extends FrameLayout {

    /**
     * Callers of both the list and the grid implement this interface instead of AdapterView's, and
     * each setter adapts it.
     */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View v, int position, long id);
    }

    private final ListView listView;
    private final View header;
    private final TextView nearCity;
    private final GridViewForScrollView grid;
    private int titleViewId;
    private int titleTextViewId;
    private ArrayList<String> sortKeys = new ArrayList<>();
    /**
     * Starts true because the constructor attaches the header. It lets removeView and reAddView be
     * called repeatedly without removing or adding the header twice.
     */
    private boolean headerShown = true;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflated against listView without attaching, so the header's layout params are resolved
        // for a list child before addHeaderView takes it.
        header = LayoutInflater.from(context).inflate(R.layout.letter_list_header, listView, false);
        nearCity = (TextView) header.findViewById(R.id.letter_near_city);
        grid = (GridViewForScrollView) header.findViewById(R.id.letter_hot_grid);
        // Passing null data and isSelectable false keeps the header from reacting as a clickable
        // list item.
        listView.addHeaderView(header, null, false);
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it are seen by the
     * adapter's getSortKeys.
     */
    public void setLetter(int titleViewId, int titleTextViewId, ArrayList<String> sortKeys) {
        this.titleViewId = titleViewId;
        this.titleTextViewId = titleTextViewId;
        this.sortKeys = sortKeys;
    }

    public void setNearCityText(String text, Object unused) {
        nearCity.setText(text);
    }

    public void setNearOnClickListener(View.OnClickListener listener) {
        nearCity.setOnClickListener(listener);
    }

    public void setGridAdapter(ListAdapter adapter) {
        grid.setAdapter(adapter);
    }

    public void setGridOnItemClickListener(final OnItemClickListener listener) {
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        // The anonymous wrapper reads the fields at call time, so setLetter can be called before
        // or after this method.
        listView.setAdapter(new LetterBusinessAdapter(adapter) {
            @Override
            public ArrayList<String> getSortKeys() {
                return sortKeys;
            }

            @Override
            public View getTitleView(View originalView) {
                return originalView.findViewById(titleViewId);
            }

            @Override
            public TextView getTitleTextView(View originalView) {
                return (TextView) originalView.findViewById(titleTextViewId);
            }
        });
    }

    /** Row clicks report the position in the city list, without the header. */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header counts as a list position. With it attached, getHeaderViewsCount is
                // 1, so tapping the first city (position 1) reports 0; after removeView the count
                // is 0 and positions pass through unchanged.
                listener.onItemClick(parent, view, position - listView.getHeaderViewsCount(), id);
            }
        });
    }

    /** Hides the header while search results are shown. */
    public void removeView() {
        if (headerShown) {
            listView.removeHeaderView(header);
            headerShown = false;
        }
    }

    public void reAddView() {
        if (!headerShown) {
            // Re-attached with the same arguments as in the constructor, so the header again
            // cannot be selected.
            listView.addHeaderView(header, null, false);
            headerShown = true;
        }
    }

    public ListView getListView() {
        return listView;
    }
}
