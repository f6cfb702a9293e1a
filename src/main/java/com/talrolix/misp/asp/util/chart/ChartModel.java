/*
 * Holds the inputs that ChartBuilder.createChart reads: three color strings passed through
 * ChartBuilder.parseColor, axis labels, and a values array with a per-value label array. Arrays
 * are stored and returned by reference, so changing one after setting it also changes the model. A
 * null color falls back to its default.
 */
package com.talrolix.misp.asp.util.chart;

/**
 * 走势图的数据与颜色：颜色为 "0x" 开头的十六进制串，取其末六位作 RGB。
 */
public class ChartModel {
	private String gridColor;
	private String seriesColor;
	private String labelColor;
	private String[] xLabels;
	private String[] yLabels;
	private String[] valueLabels;
	private Float[] values;

	public String getGridColor() {
		return gridColor;
	}

	public void setGridColor(String gridColor) {
		this.gridColor = gridColor;
	}

	public String getSeriesColor() {
		return seriesColor;
	}

	public void setSeriesColor(String seriesColor) {
		this.seriesColor = seriesColor;
	}

	public String getLabelColor() {
		return labelColor;
	}

	public void setLabelColor(String labelColor) {
		this.labelColor = labelColor;
	}

	public String[] getXLabels() {
		return xLabels;
	}

	public void setXLabels(String[] xLabels) {
		this.xLabels = xLabels;
	}

	public String[] getYLabels() {
		return yLabels;
	}

	public void setYLabels(String[] yLabels) {
		this.yLabels = yLabels;
	}

	public String[] getValueLabels() {
		return valueLabels;
	}

	public void setValueLabels(String[] valueLabels) {
		this.valueLabels = valueLabels;
	}

	public Float[] getValues() {
		return values;
	}

	public void setValues(Float[] values) {
		this.values = values;
	}
}
