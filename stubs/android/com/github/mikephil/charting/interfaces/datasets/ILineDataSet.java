// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
