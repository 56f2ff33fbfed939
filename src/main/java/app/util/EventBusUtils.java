package app.util;

import org.greenrobot.eventbus.EventBus;

import e.h.a.a.mvp.EventMessage;

public class EventBusUtils {

	/**
	 * Register this fragment or activity to event bus. Just make sure that using the same
	 * unregister method in the close or stop state and check null pointer case
	 * @param subscriber object
	 */
	public static void register(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	/**
	 * Unregister this fragment or activity to event bus. Just make sure that unregister it
	 * in the close or stop step of lifecycle.
	 * @param subscriber object
	 */
	public static void unregister(Object subscriber) {
		if (EventBus.getDefault().isRegistered(subscriber)) {
			EventBus.getDefault().unregister(subscriber);
		}
	}

	public static void post(EventMessage eventMessage) {
		EventBus.getDefault().post(eventMessage);
	}

	public static void postSticky(EventMessage eventMessage) {
		EventBus.getDefault().postSticky(eventMessage);
	}
}
