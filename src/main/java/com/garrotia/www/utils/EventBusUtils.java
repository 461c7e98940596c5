package com.garrotia.www.utils;

public class EventBusUtils {

    /**
     * 解除粘性事件
     */
    public static void removeStickyEvent(Class _type) {
        // Looks up the stored value for _type and passes it to removeStickyEvent() only when one exists.
        Object stickyEvent = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(_type);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }
}
