/*
 * Keeps one process-wide, unbounded FIFO of control actions behind static methods: producers call
 * put and a consumer blocks in take until an action arrives.
 */
package com.em.programming.game.control;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 控制命令队列
 */
public final class ControlCmdQueue {

    /**
     * 控制命令队列
     */
    private static final LinkedBlockingQueue<ControlAction> queues = new LinkedBlockingQueue<>();

    /**
     * 设置命令
     */
    public static void put(ControlAction cmd) throws InterruptedException {
        // LinkedBlockingQueue rejects a null command with NullPointerException.
        queues.put(cmd);
    }

    /**
     * 接受命令
     */
    public static ControlAction take() throws InterruptedException {
        return queues.take();
    }
}
