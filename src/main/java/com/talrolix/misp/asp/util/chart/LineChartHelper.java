/*
 * Builds a one-line chart from LineChartParams using ChartBuilder's color and value helpers.
 * Unlike ChartBuilder.createChart, it also sets a background color, and its defaults differ.
 */
package com.talrolix.misp.asp.util.chart;

import android.content.Context;

import com.java4less.rchart.Chart;

/**
 * 由 LineChartParams 生成业绩折线图。
 */
public class LineChartHelper {

	public static Chart buildLineChart(Context context, LineChartParams params, int width, int height) {
		Chart chart = new Chart(width, height);
		chart.setBackgroundColor(ChartBuilder.parseColor(params.getBackgroundColor(), 0xffffffff));
		chart.setGridColor(ChartBuilder.parseColor(params.getGridColor(), 0xff897e72));
		chart.setXLabels(params.getxLabels());
		chart.setYLabels(params.getyLabels());
		chart.addSerie(ChartBuilder.toDoubles(params.getData2Array()),
				ChartBuilder.parseColor(params.getLineColor(), 0xff4eb3d1), params.getData2Labels());
		return chart;
	}
}
