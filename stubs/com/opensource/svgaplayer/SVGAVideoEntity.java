/*
 * Stand-in for the SVGA animation player's parsed animation: only its name, nothing to render.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String name;

    public SVGAVideoEntity(String name) {
        this.name = name;
    }
}
