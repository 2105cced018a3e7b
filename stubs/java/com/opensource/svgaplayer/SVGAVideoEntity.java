// Stand-in for SVGAPlayer 2.x (not served): a decoded animation; here it only keeps the bytes it was read from.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
