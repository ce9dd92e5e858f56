// Stand-in for the GDT ad SDK's ADSize: the requested ad width and height.
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /** The ad views here are plain and take whatever size their parent gives. */
    public ADSize(int width, int height) {
    }
}
