package com.talrolix.misp.asp.util.chart;

import android.content.Context;

import com.java4less.rchart.Chart;

/**
 * 由 ChartModel 生成一条折线的走势图。
 */
public class ChartBuilder {

	public static Chart createChart(Context context, ChartModel model, int width, int height) {
		Chart chart = new Chart(width, height);
		chart.setGridColor(parseColor(model.getGridColor(), 0xffd1d1d1));
		chart.setLabelColor(parseColor(model.getLabelColor(), 0xff897e72));
		chart.setXLabels(model.getXLabels());
		chart.setYLabels(model.getYLabels());
		chart.addSerie(toDoubles(model.getValues()), parseColor(model.getSeriesColor(), 0xff4eb3d1),
				model.getValueLabels());
		return chart;
	}

	/** "0x" 开头的十六进制颜色串，取末六位作不透明的 RGB；为空或不合法时用缺省色 */
	static int parseColor(String color, int defaultColor) {
		if (color == null) {
			return defaultColor;
		}
		String hex = color.trim().toLowerCase();
		// Example: "0x80FF0000" lowercases to "80ff0000", keeps "ff0000" and gives 0xFFFF0000;
		// "#ff0000" fails to parse and gets the default.
		if (hex.startsWith("0x")) {
			hex = hex.substring(2);
		}
		if (hex.length() > 6) {
			hex = hex.substring(hex.length() - 6);
		}
		try {
			return 0xff000000 | Integer.parseInt(hex, 16);
		} catch (NumberFormatException e) {
			return defaultColor;
		}
	}

	static double[] toDoubles(Float[] values) {
		if (values == null) {
			return new double[0];
		}
		double[] result = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			// Null entries become 0, so the series keeps its length and stays aligned with its
			// labels.
			result[i] = values[i] == null ? 0 : values[i];
		}
		return result;
	}
}
