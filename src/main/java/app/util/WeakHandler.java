package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its listener weakly, so a pending message does not keep an
 * activity alive. Messages that arrive after the listener is gone are dropped.
 */
public class WeakHandler extends Handler {

    public interface MessageListener {
        void handleMsg(Message msg);
    }

    private final WeakReference<MessageListener> listenerRef;

    public WeakHandler(MessageListener listener) {
        super(Looper.getMainLooper());
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null) {
            listener.handleMsg(msg);
        }
    }
}
