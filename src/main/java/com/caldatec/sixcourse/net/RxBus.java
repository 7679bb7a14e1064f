/*
 * Process-wide event bus keyed by an event name. Each register call adds a fresh PublishSubject to
 * that name's list and returns it. post sends the event to every subject in the list, and
 * unregister removes one subject and drops the name once its list is empty. Because PublishSubject
 * replays nothing, a subscriber gets only the events posted after it subscribed.
 */
package com.caldatec.sixcourse.net;

import com.caldatec.sixcourse.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.Subject;

/**
 * RxBus使用Rx的Subject来实现事件的发送与接收.
 */
public class RxBus {

    private static RxBus instance;

    /**
     * Maps each name to its live subjects; one name may have several, one per register call.
     */
    private ConcurrentHashMap<Object, List<Subject>> subscribersMap = new ConcurrentHashMap<Object, List<Subject>>();

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    private RxBus() {

    }

    public <T> Observable<T> register(Object eventName) {
        // A repeated name reuses the existing list, so registering twice yields two subjects that
        // both receive each post.
        List<Subject> subjectList = subscribersMap.get(eventName);
        if (null == subjectList) {
            subjectList = new ArrayList<>();
            subscribersMap.put(eventName, subjectList);
        }
        rx.subjects.PublishSubject<T> subject = rx.subjects.PublishSubject.create();
        subjectList.add(subject);
        LogUtils.debugWithCaller("register" + eventName + "  size:" + subjectList.size());
        return subject;
    }

    public RxBus unregister(Object eventName, Observable<?> observable) {
        // A null observable leaves the map as it is.
        if (null == observable) {
            return RxBus.getInstance();
        }
        List<Subject> subjects = subscribersMap.get(eventName);
        if (null != subjects) {
            // Removal matches by equals, so only the exact subject returned from register is
            // removed.
            subjects.remove(observable);
            if (isEmpty(subjects)) {
                subscribersMap.remove(eventName);
                LogUtils.debugWithCaller("unregister" + eventName + "  size:" + subjects.size());
            }
        }

        return RxBus.getInstance();
    }

    public void post(Object eventName, Object event) {
        LogUtils.debugWithCaller("posteventName: " + eventName);
        List<Subject> subjects = subscribersMap.get(eventName);
        // Posting to a name with no subjects does nothing, and the event is not kept for later.
        if (!isEmpty(subjects)) {
            for (Subject subject : subjects) {
                subject.onNext(event);
                LogUtils.debugWithCaller("onEventeventName: " + eventName);
            }
        }
    }

    public static boolean isEmpty(Collection<Subject> collection) {
        return null == collection || collection.isEmpty();
    }
}
