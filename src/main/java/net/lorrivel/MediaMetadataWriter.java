/*
 * Writes the object, which must be a MediaMetadata or the cast throws, into the parcel.
 */
package net.lorrivel;

import android.media.MediaMetadata;
import android.os.Parcel;

public class MediaMetadataWriter {
    public static void writeMetadata(Object metadata, Parcel dest, int flags) {
        MediaMetadata m = (MediaMetadata) metadata;
        m.writeToParcel(dest, flags);
    }
}
