package net.merise.app;

/**
 * Debug print used by the lock module.
 */
public class SystemOut {
    public static void println(String msg) {
        System.out.println(msg);
    }
}
