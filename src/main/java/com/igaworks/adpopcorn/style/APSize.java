package com.igaworks.adpopcorn.style;

/** A width and height in dp, as the offerwall style gives the size of an icon, badge or button. */
public class APSize {
    public final int width;
    public final int height;

    public APSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
