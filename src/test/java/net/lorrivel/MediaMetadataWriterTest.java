/*
 * Checks that MediaMetadataWriter.writeMetadata writes a MediaMetadata into a Parcel in the form
 * that MediaMetadata.CREATOR reads back, using one string key and one long key.
 */
package net.lorrivel;

import static org.junit.Assert.assertEquals;

import android.media.MediaMetadata;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaMetadataWriterTest {

    @Test
    public void writtenMetadataReadsBackFromTheParcel() {
        MediaMetadata metadata = new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 1234L)
                .build();
        Parcel parcel = Parcel.obtain();
        MediaMetadataWriter.writeMetadata(metadata, parcel, 0);
        // Rewinds to the start; without this, createFromParcel would read from the end of the
        // written data.
        parcel.setDataPosition(0);

        MediaMetadata read = MediaMetadata.CREATOR.createFromParcel(parcel);
        assertEquals("Song", read.getString(MediaMetadata.METADATA_KEY_TITLE));
        assertEquals(1234L, read.getLong(MediaMetadata.METADATA_KEY_DURATION));
        parcel.recycle();
    }
}
