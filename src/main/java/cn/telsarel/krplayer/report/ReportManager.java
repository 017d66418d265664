/*
 * Lazily created singleton that forwards playback reporting calls to VideoLogManager under its own
 * method names. Each call catches any Throwable, prints it and returns, so a failing log never
 * reaches the caller.
 */
package cn.telsarel.krplayer.report;

import cn.telsarel.extension.videolog.VideoLogManager;

import java.util.HashMap;

public class ReportManager {

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private static final ReportManager INSTANCE = new ReportManager();
    }

    private HashMap<String, String> cache = new HashMap<>();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void reportEvent(String eventId, String label, long value) {
        // Catching Throwable also swallows Errors, not just exceptions.
        try {
            VideoLogManager.getInstance().createLog(eventId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportValue(String eventId, int labelId, int value) {
        try {
            VideoLogManager.getInstance().recordOnSeek(eventId, labelId, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportCount(String eventId, int du) {
        try {
            VideoLogManager.getInstance().recordOnPause(eventId, du);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //结束上报事件
    public void endEvent(String eventId, int du) {
        try {
            VideoLogManager.getInstance().recordOnCompletion(eventId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportDuration(String eventId, String label, int du, int playerId) {
        try {
            VideoLogManager.getInstance().recordOnError(eventId, label, du, playerId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportFlag(String eventId, int du) {
        try {
            VideoLogManager.getInstance().recordOnStop(eventId, du);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * start and end go through as given; nothing here checks that start does not exceed end.
     */
    public void reportRange(String eventId, String label, int start, int end) {
        try {
            VideoLogManager.getInstance().recordOnStart(eventId, label, start, end);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
