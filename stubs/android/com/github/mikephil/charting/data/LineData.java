// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** The data sets of a line chart. */
public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** The largest y over all entries (0 when there are none). */
    public float getYMax() {
        // The maximum starts at 0, so all-negative data gives 0; MPAndroidChart returns the true
        // maximum.
        float max = 0;
        for (ILineDataSet set : dataSets) {
            for (Entry e : ((LineDataSet) set).getValues()) {
                max = Math.max(max, e.getY());
            }
        }
        return max;
    }

    public void notifyDataChanged() {
    }

    public void setDrawValues(boolean draw) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }
}
