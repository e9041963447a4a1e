/*
 * An ImageLoadTask subclass whose message handling only defers to the parent class.
 */
package dev.fred.webmedia.utils;

import android.os.Message;

final class AdapterImageLoadTask extends ImageLoadTask {
	@Override
	public final boolean handleMessage(Message msg) {
		return super.handleMessage(msg);
	}
}
