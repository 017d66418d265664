/*
 * Delivers messages to a subclass only while the hooked object is still reachable, holding it
 * weakly so pending messages do not keep it alive.
 */
package cn.telsarel.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 如何构造WeakHandler?
 * 1. 构造WeakHandler的子类: 在子类的构造函数中把hook标识为WeakHandler特定类型的参数;
 * 2. 继承WeakHandler.handleHookMessage: 在其中编写业务代码.
 *
 * @param <Hook> 你想要去检测的弱引用类型
 */
public class WeakHandler<Hook> extends Handler {
    private WeakReference<Hook> hookRef;

    public WeakHandler(Hook hook, Looper looper) {
        super(looper);
        this.hookRef = new WeakReference<>(hook);
    }

    /**
     * Uses the Looper of the constructing thread, as Handler's no-argument constructor does.
     */
    public WeakHandler(Hook hook) {
        this.hookRef = new WeakReference<>(hook);
    }

    /**
     * Messages are dropped after clearHook or once the hook is collected; any Throwable from
     * handleHookMessage is logged instead of reaching the looper.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (hookRef == null) {
            return;
        }
        try {
            Hook hook = hookRef.get();
            if (hook != null) {
                handleHookMessage(hook, msg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Once cleared, the handler has no way to take a new hook and ignores all later messages.
     */
    public void clearHook() {
        if ((this.hookRef != null)) {
            this.hookRef.clear();
        }
        this.hookRef = null;
    }

    public void handleHookMessage(Hook hook, Message msg) {

    }
}
