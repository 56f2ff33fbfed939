/*
 * A handler that holds its context weakly. It passes each message to a listener only while that
 * context is alive and, if the context is an activity, not finishing.
 */
package app.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakContextHandler extends Handler {
	public WeakReference<Context> contextRef;
	public MessageListener listener;

	public WeakContextHandler(Context context, MessageListener listener) {
		this.contextRef = new WeakReference<Context>(context);
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message msg) {
		Context context = contextRef.get();
		if (context != null) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				// A finishing activity clears every pending callback and message, so none of them
				// run later.
				removeCallbacksAndMessages(null);
				return;
			}
			listener.handleMessage(msg);
		}

	}


	public interface MessageListener {
		void handleMessage(Message msg);
	}
}
