/*
 * Holds a coordinate pair plus dx and dy. toString prints only x and y, such as "3.0, 4.0".
 */
package com.fentaro.stickermakerIdeas;

public class Point {
    float x, y;
    public float dx;
    public float dy;

    @Override
    public String toString() {
        return x + ", " + y;
    }
}
