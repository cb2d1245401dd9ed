/*
 * Inflates every R.layout field that has a matching XML file under src/main/res/layout, inside a
 * plain Robolectric Activity, and checks the resource entry name equals the field name. Fields
 * without a file are skipped. The final count must equal the number of entries in that folder, so
 * every file there must have an R.layout field that inflates.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

/** Every layout that res/layout ships inflates under its R.layout id. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyShippedLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		int shipped = 0;
		for (Field f : R.layout.class.getFields()) {
			if (!new File("src/main/res/layout/" + f.getName() + ".xml").exists()) {
				continue;
			}
			int id = f.getInt(null);
			assertEquals(f.getName(), activity.getResources().getResourceEntryName(id));
			try {
				// The parent gives only layout params; false leaves the view unattached.
				assertNotNull(inflater.inflate(id, new FrameLayout(activity), false));
			} catch (RuntimeException e) {
				// Rethrown as an AssertionError named after the layout, so the failure says which
				// file broke.
				throw new AssertionError(f.getName(), e);
			}
			shipped++;
		}
		assertEquals(new File("src/main/res/layout").list().length, shipped);
	}
}
