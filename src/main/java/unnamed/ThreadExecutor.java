/*
 * Executor whose behavior depends on mode. Modes 0, 1 and 2 run the task on the calling thread
 * before execute returns, and any other mode starts a new Thread for each task. DIRECT and
 * IMMEDIATE are shared instances, and getDefault creates a mode-0 instance lazily.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {
    public static final ThreadExecutor DIRECT;
    public static final ThreadExecutor IMMEDIATE;
    /**
     * volatile, together with the synchronized recheck in getDefault, means concurrent first calls
     * all get one shared instance.
     */
    public static volatile ThreadExecutor defaultInstance;
    public final byte mode;

    static {
        DIRECT = new ThreadExecutor((byte) 1);
        IMMEDIATE = new ThreadExecutor((byte) 2);
    }

    public ThreadExecutor(byte mode) {
        this.mode = mode;
    }

    public static ThreadExecutor getDefault() {
        if (defaultInstance != null) {
            return defaultInstance;
        }

        synchronized (ThreadExecutor.class) {
            if (defaultInstance == null) {
                defaultInstance = new ThreadExecutor((byte) 0);
            }
        }

        return defaultInstance;
    }

    @Override
    public final void execute(Runnable runnable) {
        Runnable inner;
        ThreadExecutor executor = this;

        switch (executor.mode) {
            case 2:
                inner = runnable;
                // getClass forces a NullPointerException for a null task before anything runs.
                inner.getClass();
                inner.run();
                break;
            case 1:
                inner = runnable;
                inner.getClass();
                inner.run();
                break;
            case 0:
                inner = runnable;
                inner.run();
                break;
            default:
                inner = runnable;
                new Thread(inner).start();
                break;
        }
    }
}
