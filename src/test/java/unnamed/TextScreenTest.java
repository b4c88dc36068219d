/*
 * Checks that the Help and About pages scroll only within their wrapped lines and return to their
 * own menu entries, and checks how the small font wraps text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextScreenTest extends MidletTest {

	@Test
	public void helpScrollsWithinItsTextAndFireGoesBackToHelp() throws Exception {
		openMenuEntry(1);
		TextScreen help = (TextScreen) waitFor(TextScreen.class);
		press(50);
		assertEquals("no scrolling above the first line", 0, help.firstLine);
		press(56);
		press(56);
		assertEquals(2, help.firstLine);
		press(50);
		assertEquals(1, help.firstLine);
		// More downs than there are lines surely reach the end, where firstLine plus the visible
		// rows equals the line count.
		for (int i = 0; i < help.lines.length; i++)
			press(56);
		int last = help.firstLine;
		assertTrue(last > 2);
		press(56);
		assertEquals("the last line ends the scrolling", last, help.firstLine);

		press(-5);
		assertEquals(1, ((MainMenu) waitFor(MainMenu.class)).selectedIndex);
	}

	@Test
	public void aboutFitsWithoutScrollingAndTheSoftKeyGoesBackToAbout() throws Exception {
		openMenuEntry(4);
		TextScreen about = (TextScreen) waitFor(TextScreen.class);
		// About fits on the screen, so a down key leaves firstLine at 0.
		press(56);
		assertEquals(0, about.firstLine);
		press(-6);
		assertEquals(4, ((MainMenu) waitFor(MainMenu.class)).selectedIndex);
	}

	@Test(timeout = 20000)
	public void wrapBreaksAtLineBreaksAndSplitsWordsWiderThanTheLine() throws Exception {
		GameFont font = GameAssets.fontSmall;
		// The width is three glyphs: the line break splits the text first, then the seven-glyph
		// word is cut into 3, 3 and 1 glyphs.
		int width = font.measure(new TextLabel("aaa", GameAssets.charsetPlain));
		TextLabel[] lines = font.wrapText(new TextLabel("ab\naaaaaaa", GameAssets.charsetPlain), width, " ");
		assertEquals(4, lines.length);
		assertEquals("ab", lines[0].decode());
		assertEquals("aaa", lines[1].decode());
		assertEquals("aaa", lines[2].decode());
		assertEquals("a", lines[3].decode());

		// Width 1 still places one glyph per line, so "ab" becomes two lines.
		lines = font.wrapText(new TextLabel("ab", GameAssets.charsetPlain), 1, " ");
		assertEquals("a line narrower than one glyph takes one glyph", 2, lines.length);
		assertEquals("b", lines[1].decode());
	}
}
