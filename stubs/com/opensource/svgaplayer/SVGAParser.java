/*
 * Stand-in for the SVGA animation player's parser: it completes at once with an entity for the
 * given name and reads no file.
 */
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {

    public SVGAParser(Context context) {
    }

    public void parse(String name, ParseCompletion callback) {
        callback.onComplete(new SVGAVideoEntity(name));
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
