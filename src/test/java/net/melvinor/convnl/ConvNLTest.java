/*
 * Robolectric tests that launch the ConvNL activity with an intent and check what it forwards,
 * which toast it shows and whether it finishes. The tests cover a converted text share, a rejected
 * non-send action, and the share sheet resolving to ConvNL.
 */
package net.melvinor.convnl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConvNLTest {

	private Activity start(Intent intent) {
		return Robolectric.buildActivity(ConvNL.class, intent).create().get();
	}

	@Test
	public void sharedTextIsConvertedAndForwarded() {
		Intent _in = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, "a\r\nb\rc").putExtra(Intent.EXTRA_TEXT, "x\r\n\r\ny");
		Activity _activity = start(_in);
		Intent _out = shadowOf(_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, _out.getAction());
		assertEquals("text/plain", _out.getType());
		// Only CRLF pairs become LF, so the lone CR in "b\rc" is left as it is.
		assertEquals("a\nb\rc", _out.getStringExtra(Intent.EXTRA_SUBJECT));
		// Each of the two CRLF pairs becomes one LF, so the blank line survives as "\n\n".
		assertEquals("x\n\ny", _out.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(_activity.getString(R.string.conv_crlf2lf), ShadowToast.getTextOfLatestToast());
		assertTrue(_activity.isFinishing());
	}

	@Test
	public void otherActionShowsErrorAndStartsNothing() {
		Activity _activity = start(new Intent(Intent.ACTION_VIEW));
		assertEquals(_activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
		// A null result means no activity was started.
		assertNull(shadowOf(_activity).getNextStartedActivity());
		assertTrue(_activity.isFinishing());
	}

	@Test
	public void shareSheetOffersConvNL() {
		Intent _share = new Intent(Intent.ACTION_SEND).setType("text/plain");
		// With flags 0, a plain-text ACTION_SEND must resolve to ConvNL as its handler.
		assertEquals(ConvNL.class.getName(), RuntimeEnvironment.getApplication()
				.getPackageManager().resolveActivity(_share, 0).activityInfo.name);
	}
}
