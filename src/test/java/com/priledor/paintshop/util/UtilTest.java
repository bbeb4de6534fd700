/*
 * Checks two Util string helpers: getBoolean, and toHtml's character references and ampersand
 * escaping.
 */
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

	@Test
	public void toHtmlEncodesTheListedCharactersOnly() {
		assertEquals("&#xa1;Hola! &#xab;x&#xbb; &#xbf;y?", Util.toHtml("\u00a1Hola! \u00abx\u00bb \u00bfy?"));
		assertEquals("&#xe9;&#xa1;\u00df", Util.toHtml("\u00e9\u00a1\u00df"));
		assertEquals("&#x20a7;&#xc1;", Util.toHtml("\u20a7\u00c1"));
	}

	@Test
	public void toHtmlEscapesOnlyStrayAmpersands() {
		// An & that already starts a well-formed entity such as &amp; is kept. A lone &, one at
		// the end, or one followed by text with a space before the semicolon is escaped.
		assertEquals("a &amp; b", Util.toHtml("a & b"));
		assertEquals("&amp;", Util.toHtml("&amp;"));
		assertEquals("x &amp;", Util.toHtml("x &"));
		assertEquals("&amp;x y;", Util.toHtml("&x y;"));
	}
}
