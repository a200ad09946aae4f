/*
 * Takes text shared through an ACTION_SEND intent and replaces each CR+LF pair in its subject and
 * body with a bare LF. It then starts a new ACTION_SEND with the same MIME type and the converted
 * extras, and finishes itself. Any other action shows an error toast and finishes without
 * forwarding.
 */
package net.melvinor.convnl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class ConvNL extends Activity {

	// Conversion types
	private static final int CONV_NONE = 0;

	/**
	 * Each constant is one more than the last, so all are distinct. Only CONV_CRLF2LF has a case
	 * in convNL.
	 */
	private static final int CONV_CRLF2LF = CONV_NONE + 1;
	private static final int CONV_CR2LF = CONV_CRLF2LF + 1;

	private static final int CONV_LF2CRLF = CONV_CR2LF + 1;
	private static final int CONV_CR2CRLF = CONV_LF2CRLF + 1;

	private static final int CONV_LF2CR = CONV_CR2CRLF + 1;
	private static final int CONV_CRLF2CR = CONV_LF2CR + 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CharSequence _subject = null;
		CharSequence _text = null;

		Intent _intent = this.getIntent();
		String action = _intent.getAction();
		Bundle _extras = _intent.getExtras();
		String type = _intent.getType();
		
		if (Intent.ACTION_SEND.equals(action)) {
			if (_extras != null) {
				_subject = _extras.getCharSequence(Intent.EXTRA_SUBJECT);
				_text = _extras.getCharSequence(Intent.EXTRA_TEXT);
			}
			// CR+LF -> LF
			_subject = convNL(CONV_CRLF2LF, _subject);
			// If the extras bundle is null, both values stay null, and convNL returns null
			// unchanged.
			_text = convNL(CONV_CRLF2LF, _text);
			Toast.makeText(ConvNL.this, this.getString(R.string.conv_crlf2lf),
					Toast.LENGTH_SHORT).show();
			
			// Forward the converted text
			Intent _send= new Intent(Intent.ACTION_SEND);
			_send.setType(type);
			_send.putExtra(Intent.EXTRA_SUBJECT, _subject);
			_send.putExtra(Intent.EXTRA_TEXT, _text);
			startActivity(_send);
			// Returning here keeps the error toast below from showing after a successful forward.
			finish();
			return;
		}
		
		Toast.makeText(ConvNL.this, this.getString(R.string.error),
				Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Any type other than CONV_CRLF2LF returns the same object it was given. For example, "a\r\nb"
	 * becomes "a\nb".
	 */
	public CharSequence convNL(int convtype, CharSequence data) {

		CharSequence _ret = data;

		switch (convtype) {
		case CONV_CRLF2LF:
			if (data != null) {
				// The pattern matches only the two-character pair, so a lone "\r" is kept.
				_ret = data.toString().replaceAll("\r\n", "\n");
			}
			break;
		default:
			break;
		}

		return _ret;
	}
}
