/*
 * Holds the app's single RtcEngine and fans each engine and whiteboard callback out to every
 * handler in the matching list. initPanoEngine builds the engine once and gives it two reflective
 * proxies, one for the engine callback and one for the whiteboard callback. Each proxy reads the
 * live handler list on every call, so handlers registered after init still get events. Handlers
 * run on the main thread, either at once or posted through a main-looper Handler.
 */
package com.seldato.task.peilianteacher;

import android.os.Handler;
import android.os.Looper;

import com.pano.rtc.api.RtcEngine;
import com.pano.rtc.api.RtcEngineCallback;
import com.pano.rtc.api.RtcEngineConfig;
import com.pano.rtc.api.RtcWhiteboard;
import com.seldato.task.peilianteacher.Config.Config;
import com.seldato.task.peilianteacher.pano.PanoEventHandler;
import com.seldato.task.peilianteacher.pano.PanoWhiteboardHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * 持有全局唯一的 RtcEngine，并把引擎和白板的回调在主线程转发给已注册的 handler。
 */
public class Application extends android.app.Application {

    private RtcEngine mPanoEngine;
    /**
     * Read by the engine-callback proxy on every event, so register and remove decide who receives
     * later events.
     */
    private final List<PanoEventHandler> mEventHandlers = new ArrayList<>();
    private final List<PanoWhiteboardHandler> mWhiteboardHandlers = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    // 未初始化时返回 null
    public RtcEngine getPanoEngine() {
        return mPanoEngine;
    }

    // 只创建一次引擎
    public void initPanoEngine() {
        if (mPanoEngine != null) {
            return;
        }
        RtcEngineConfig config = new RtcEngineConfig();
        config.appId = Config.PanoAppId;
        config.server = Config.PanoServer;
        config.context = getApplicationContext();
        // The proxy holds the list object itself, not a snapshot, so handlers added later through
        // registerEventHandler are reached.
        config.callback = forwarder(RtcEngineCallback.class, mEventHandlers);
        mPanoEngine = RtcEngine.create(config);
        mPanoEngine.getWhiteboard().setCallback(forwarder(RtcWhiteboard.Callback.class, mWhiteboardHandlers));
    }

    public void registerEventHandler(PanoEventHandler handler) {
        // contains uses equals, so registering the same handler twice keeps one entry and it is
        // called once per event.
        if (!mEventHandlers.contains(handler)) {
            mEventHandlers.add(handler);
        }
    }

    public void removeEventHandler(PanoEventHandler handler) {
        // Removing a handler that was never registered changes nothing.
        mEventHandlers.remove(handler);
    }

    public void registerWhiteboardHandler(PanoWhiteboardHandler handler) {
        if (!mWhiteboardHandlers.contains(handler)) {
            mWhiteboardHandlers.add(handler);
        }
    }

    public void removeWhiteboardHandler(PanoWhiteboardHandler handler) {
        mWhiteboardHandlers.remove(handler);
    }

    // handler 会操作界面，所以总在主线程执行
    private void runOnMain(Runnable task) {
        // On the main thread the task runs synchronously, before the caller continues; from any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }

    /**
     * A callback that hands every call on to the registered handlers, on the main thread. It goes
     * through a copy of the list, so a handler may remove itself while being called.
     */
    private <T> T forwarder(Class<T> type, List<? extends T> handlers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods such as equals, hashCode and toString are answered by the handler
            // list instead of being forwarded to each handler.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(handlers, args);
            }
            runOnMain(() -> {
                for (T handler : new ArrayList<T>(handlers)) {
                    try {
                        method.invoke(handler, args);
                    } catch (ReflectiveOperationException e) {
                        // A handler's own exception arrives wrapped in InvocationTargetException;
                        // its cause is rethrown on the main thread, which also skips the remaining
                        // handlers for that event.
                        throw new IllegalStateException(e.getCause());
                    }
                }
            });
            // The engine gets null back straight away; when the work was posted, the handlers may
            // not have run yet.
            return null;
        }));
    }
}
