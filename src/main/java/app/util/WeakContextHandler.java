/*
 * A Handler base class that holds its Context only through a WeakReference. It runs subclass code
 * in processMessage only while that context is alive and, for an Activity, not finishing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakContextHandler extends Handler {
    public WeakReference<Context> contextRef;

    public WeakContextHandler(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public final void handleMessage(Message msg) {
        Context context = contextRef.get();
        // If the context has been collected, the message is dropped silently.
        if (context != null) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                // The null token removes every pending callback and message, so nothing more runs
                // for a finishing activity.
                removeCallbacksAndMessages(null);
            } else {
                processMessage(msg);
            }
        }
    }

    public abstract void processMessage(Message msg);
}
