/*
 * Holds the inputs that LineChartHelper.buildLineChart reads: background, line and grid colors,
 * each passed through ChartBuilder.parseColor with its own default, axis labels, and the plotted
 * values with their labels. Arrays are kept by reference. Values and labels pair up by index, and
 * null values are drawn as 0.
 */
package com.talrolix.misp.asp.util.chart;

/**
 * 业绩折线图的参数：颜色为 "0x" 开头的十六进制串。
 */
public class LineChartParams {
	private String backgroundColor;
	private String lineColor;
	private String gridColor;
	private String[] xLabels;
	private String[] yLabels;
	private String[] data2Labels;
	private Float[] data2Array;

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getLineColor() {
		return lineColor;
	}

	public void setLineColor(String lineColor) {
		this.lineColor = lineColor;
	}

	public String getGridColor() {
		return gridColor;
	}

	public void setGridColor(String gridColor) {
		this.gridColor = gridColor;
	}

	public String[] getxLabels() {
		return xLabels;
	}

	public void setxLabels(String[] xLabels) {
		this.xLabels = xLabels;
	}

	public String[] getyLabels() {
		return yLabels;
	}

	public void setyLabels(String[] yLabels) {
		this.yLabels = yLabels;
	}

	public String[] getData2Labels() {
		return data2Labels;
	}

	public void setData2Labels(String[] data2Labels) {
		this.data2Labels = data2Labels;
	}

	public Float[] getData2Array() {
		return data2Array;
	}

	public void setData2Array(Float[] data2Array) {
		this.data2Array = data2Array;
	}
}
