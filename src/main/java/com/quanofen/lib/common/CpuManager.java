package com.quanofen.lib.common;

/**
 * CPU信息
 */
public class CpuManager {

    /**
     * 可用的处理器核数
     */
    public static int getRuntimeProcessorsCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
