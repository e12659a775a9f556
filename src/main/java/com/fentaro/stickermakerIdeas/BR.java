/*
 * Holds one constant, _all, with the value 0, and nothing else.
 */
package com.fentaro.stickermakerIdeas;

public class BR {
    public static final int _all = 0;
}
