/*
 * Gives EventBus a prebuilt table of which classes subscribe to which event types, so it can find
 * handler methods without scanning each class reflectively. The static block fills
 * SUBSCRIBER_INDEX once, at class load, with one entry per subscriber class. getSubscriberInfo is
 * the only lookup into it. Each entry names a handler and its event type, and EventBus resolves
 * that name on the class. Renaming a handler such as SplashActivity.onGetEvent, or changing its
 * parameter type, must therefore be matched here.
 */
package com.obsatix.qtwl.bus;

import com.bokecc.dwlivedemo.base.LiveEvent;
import com.obsatix.qtwl.bus.event.CommonEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; each class appears once, so no put replaces another.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument tells EventBus to also look at superclass entries as it walks up from
        // this class. Methods given only a name and event type get posting-thread delivery,
        // priority 0 and no sticky events.
        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.activity.AIConsultantPaymentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.obsatix.qtwl.plugin.WXResult.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.fragment.RewardTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.obsatix.qtwl.bus.event.CommonEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.activity.OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.obsatix.qtwl.bus.event.CommonEvent.class),
        }));

        // MainActivity has two onEvent overloads; EventBus tells them apart by parameter type,
        // CommonEvent or LiveEvent.
        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CommonEvent.class),
            new SubscriberMethodInfo("onEvent", LiveEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.activity.CommonWebActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.obsatix.qtwl.bus.event.CommonEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.activity.WithdrawAccountActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.obsatix.qtwl.bus.event.CommonEvent.class),
        }));

        // Some screens use onGetEvent rather than onEvent; the name here must match the method on
        // each class.
        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.activity.LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetEvent", CommonEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.activity.UserRewardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.obsatix.qtwl.bus.event.CommonEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.activity.PaymentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.obsatix.qtwl.plugin.WXResult.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.activity.OneKeyLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetEvent", com.obsatix.qtwl.bus.event.CommonEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.SplashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetEvent", com.obsatix.qtwl.bus.event.CommonEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.obsatix.qtwl.bus.event.CommonEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.fragment.TabCourseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.obsatix.qtwl.bus.event.CommonEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.fragment.TabStudyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.obsatix.qtwl.bus.event.CommonEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.fragment.TabUserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.obsatix.qtwl.bus.event.CommonEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.obsatix.qtwl.mvp.view.activity.OrderListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.obsatix.qtwl.bus.event.CommonEvent.class),
        }));

    }

    /**
     * Uses the class carried by the info as the key, which is the same class getSubscriberInfo is
     * later asked for.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
