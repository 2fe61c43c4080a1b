package com.anchorfree.hdr;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the native tunnel library, which is not rebuilt here: it keeps what each call was
 * handed, so that a caller can see the start reached it, and starts no tunnel.
 */
public class AFHydra {
    public static int clearCalls;
    public static List<Object> lastStart;

    public static void NativeCLC() {
        clearCalls++;
    }

    public static void NativeA(Object owner, String region, boolean first, boolean second, boolean third,
                               String configuration, String credential) {
        lastStart = Arrays.asList(owner, region, first, second, third, configuration, credential);
    }
}
