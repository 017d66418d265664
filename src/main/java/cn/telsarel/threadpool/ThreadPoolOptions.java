package cn.telsarel.threadpool;

public class ThreadPoolOptions {

    /**
     * FIFO serves the oldest entry next, FILO the newest.
     */
    public enum ExecutionOrder {
        /**
         * first in first out
         */
        FIFO,
        /**
         * first in last out
         */
        FILO
    }

}
