/*
 * Loads an SVGA animation from a URL or path in the background and plays it in the given view with
 * a loop count. The three-argument form passes -1.
 */
package net.lorrivel;

import android.content.Context;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaLoader {
    public static void playSvga(Context context, SVGAImageView view, String url) {
        playSvga(context, view, url, -1);
    }

    public static void playSvga(Context context, SVGAImageView view, String url, int count) {
        SVGAParser parser = new SVGAParser(context);
        // The result arrives later through this callback, so the view is checked when it arrives.
        parser.parse(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // A null entity or a null view skips playback without any error.
                if (null != svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    if (null != view) {
                        view.setImageDrawable(drawable);
                        view.setLoops(count);
                        view.startAnimation();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
