// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members the app calls.
package com.github.mikephil.charting.components;

/** The x axis, with the label-shape members of the app's customised chart library. */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private String drawLable;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /**
     * This is ignored here; MPAndroidChart moves the edge labels inside the chart.
     */
    public void setAvoidFirstLastClipping(boolean avoid) {
    }

    public void setCenterAxisLabels(boolean center) {
    }

    public void setYOffset(float offset) {
    }

    /** The label drawn highlighted. */
    public void setDrawLable(String label) {
        this.drawLable = label;
    }

    public String getDrawLable() {
        return drawLable;
    }

    public void setLabelShapeEnable(boolean enable) {
    }

    public void setShapeStrokeColor(int color) {
    }

    public void setShapeLabelColor(int color) {
    }

    public void setShapeFillColor(int color) {
    }

    public void setShapeStrokeWidth(float width) {
    }

    public void setShapeRoundRadius(float radius) {
    }

    public void setLabelBottomPading(float padding) {
    }

    public void setLabelTopPading(float padding) {
    }

    public void setLabelLeftPading(float padding) {
    }

    public void setLabelRightPading(float padding) {
    }
}
