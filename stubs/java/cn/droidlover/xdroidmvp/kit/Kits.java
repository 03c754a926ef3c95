/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.kit;

/**
 * Small helpers.
 */
public class Kits {

    public static class Random {

        private static final java.util.Random RANDOM = new java.util.Random();

        /**
         * A random number from {@code min} to {@code max}, both included.
         */
        public static int getRandom(int min, int max) {
            return min + RANDOM.nextInt(max - min + 1);
        }
    }
}
