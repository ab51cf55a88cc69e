/*
 * Starts the game's two background workers as a lazily created singleton, each on its own
 * single-thread executor. initExecutor runs an endless consumer that takes each command from
 * ControlCmdQueue, looks up the target Npc through ElementManager and passes the command to that
 * Npc. Commands for NPCs that are missing, dead or not alive are dropped. Each init method may run
 * only once per instance, and a second call throws.
 */
package com.em.programming.game.control;

import com.em.programming.game.model.manager.ElementManager;
import com.em.programming.game.model.vo.Npc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerCmdExecutor {

    private static final Logger log = LoggerFactory.getLogger(PlayerCmdExecutor.class);

    private static volatile PlayerCmdExecutor instance;

    private ExecutorService cmdExecutorService;

    private ExecutorService npcExecutorService;

    private PlayerCmdExecutor() {

    }

    /**
     * The whole method is synchronized, so concurrent first calls still create exactly one
     * instance.
     */
    public static synchronized PlayerCmdExecutor getInstance() {
        if (instance == null) {
            instance = new PlayerCmdExecutor();
        }
        return instance;
    }

    public synchronized void initExecutor() {
        System.out.println("启动用户命令执行器...");
        // A non-null executor serves as the "already started" flag, so a second call fails instead
        // of starting a second consumer on the same queue.
        if (cmdExecutorService != null) {
            throw new RuntimeException("代码异常！用户命令执行器已经启动，不可重复运行!");
        }
        cmdExecutorService = Executors.newSingleThreadExecutor();
        cmdExecutorService.submit(() -> {
            System.out.println("用户命令执行器开始运行...");
            try {
                // The loop has no exit, and the inner catch keeps one failing command from
                // stopping the worker. All commands are handled one at a time, in the order the
                // queue yields them.
                while (true) {
                    try {
                        // 读取命令
                        ControlAction cmd = ControlCmdQueue.take();
                        final String npcId = cmd.getNpcId();
                        Npc npc = ElementManager.getManager().getNpc(npcId);
                        // isDead and isAlive are checked as separate flags, and either one is
                        // enough to discard the command.
                        if (npc == null || npc.isDead() || !npc.isAlive()) {
                            System.out.println("无效命令，NPC不存在或者已经淘汰");
                            // npc已淘汰，直接忽略消息
                            continue;
                        }
                        npc.handleCommandAction(cmd);
                    } catch (Exception e) {
                        System.out.println("单条命令执行异常，丢弃。。。");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                System.out.println("用户命令处理逻辑出现异常, 已退出...");
                e.printStackTrace();
            }
        });
    }

    public synchronized void initNpcRunner() {
        System.out.println("启动NPC用户逻辑执行器...");
        if (npcExecutorService != null) {
            throw new RuntimeException("代码异常！NPC命令执行器已经启动，不可重复运行!");
        }
        npcExecutorService = Executors.newSingleThreadExecutor();
        npcExecutorService.submit(()->{
            ElementManager.getManager().getNpcs();
        });

    }

}
