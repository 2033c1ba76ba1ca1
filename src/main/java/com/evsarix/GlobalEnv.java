/*
 * Holds a process-wide environment mode as a static int, starting at 0 (ENV_DEVELOPMENT).
 * setEnvModel stores any value it gets without checking it against the four constants.
 */
package com.evsarix;

public class GlobalEnv {

    /**
     * 开发
     */
    public static final int ENV_DEVELOPMENT = 0;
    /**
     * 测试
     */
    public static final int ENV_TEST = 1;
    /**
     * 预上线
     */
    public static final int ENV_PREPARE = 2;
    /**
     * 生产
     */
    public static final int ENV_RELEASE = 3;
    private static int mEnvModel;

    public static int getEnvModel() {
        return mEnvModel;
    }

    public static void setEnvModel(int envModel) {
        GlobalEnv.mEnvModel = envModel;
    }

    public static void init() {

    }
}
