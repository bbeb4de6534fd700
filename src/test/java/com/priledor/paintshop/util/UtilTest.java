package com.priledor.paintshop.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void getBooleanIsTrueOnlyForTrue() {
		assertFalse(Util.getBoolean(null));
		assertTrue(Util.getBoolean("TRUE"));
		assertFalse(Util.getBoolean("yes"));
	}
}
