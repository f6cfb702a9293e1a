/*
 * Contract for a signature holder that reports emptiness, returns a bitmap, and can be saved,
 * cleared and released. Its height constants are implicitly public static final, with 25 and 99 as
 * the named minimum and maximum around an initial value of 40. The nested Checks carries three
 * ints and guard helpers that throw the standard unchecked exceptions without a message.
 */
package cn.org.bjca.anysign.android.api.core.UI.Interface;

import android.graphics.Bitmap;

public interface SignatureApi {

    boolean isEmpty();

    Bitmap getBitmap2();

    void save();

    void clear();

    void release();

    static int INITIAL_HEIGHT = 40;
    static int MIN_HEIGHT = 25;
    static int MAX_HEIGHT = 99;

    static class Checks {
        public int second;
        public int first;
        public int third;

        public Checks() {
        }

        /**
         * Parameters are taken in first, second, third order, whatever order the assignments run
         * in.
         */
        public Checks(int first, int second, int third) {
            this.second = second;
            this.first = first;
            this.third = third;
        }

        /**
         * Returns its argument unchanged, so it can wrap an expression inline.
         */
        public static <T> T requireNonNull(T value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                return value;
            }
        }

        public static void checkArgument(boolean expression) {
            if (!expression) {
                throw new IllegalArgumentException();
            }
        }

        public static void checkState(boolean expression) {
            if (!expression) {
                throw new IllegalStateException();
            }
        }
    }
}
