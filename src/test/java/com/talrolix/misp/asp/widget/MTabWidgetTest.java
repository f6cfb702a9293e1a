package com.talrolix.misp.asp.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The three-tab header of the product detail keeps the tab chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MTabWidgetTest {

	@Test
	public void aTabSelectedBeforeAnyListenerIsSetIsTheSelection() {
		MTabWidget tabs = new MTabWidget(Robolectric.buildActivity(Activity.class).setup().get());
		tabs.setSelectTab(2);
		assertEquals(2, tabs.getSelection());
	}
}
