/*
 * Tests the photo preview opened from WriteRecordActivity's picture grid: three gallery photos are
 * picked, the second is previewed and deleted, then the remaining ones are deleted from a second
 * preview. openThumbnail sends the started intent through a Parcel, so the preview reads its
 * extras as it would after a real hand-off between screens. Deletions are then checked on the
 * record screen's grid adapter, which the preview updates.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Parcel;
import android.widget.GridView;

import com.evvedex.mlfy.JobTestBase;
import com.evvedex.mlfy.adapter.UpLoadPictureGvAdapter;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.Arrays;

import static com.evvedex.mlfy.activity.WriteRecordActivityTest.galleryPhoto;
import static com.evvedex.mlfy.activity.WriteRecordActivityTest.pickFromGallery;
import static com.evvedex.mlfy.activity.WriteRecordActivityTest.tap;
import static com.evvedex.mlfy.fragment.RecordFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Preview the picked photos of a record and remove one, then all, before upload. */
public class ImagePagerActivityTest extends JobTestBase {

    /** Taps a thumbnail and opens the preview with the intent as another screen receives it (parcelled). */
    private static ImagePagerActivity openThumbnail(WriteRecordActivity write, int index) {
        GridView grid = (GridView) write.findViewById(R.id.grid);
        // The cell is inflated fresh, and its image is clicked to start the preview.
        grid.getAdapter().getView(index, null, grid).findViewById(R.id.iv_pic).performClick();
        Parcel parcel = Parcel.obtain();
        shadowOf(write).getNextStartedActivity().writeToParcel(parcel, 0);
        // The read position is reset to the start, or createFromParcel would begin reading at the
        // end of what was written.
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(ImagePagerActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    @Test
    public void removeOnePhotoThenAll() throws IOException {
        login("13800000001");
        WriteRecordActivity write = Robolectric.buildActivity(WriteRecordActivity.class).setup().get();
        tap(write.findViewById(R.id.iv_choose_type));
        String a = galleryPhoto("a.jpg"), b = galleryPhoto("b.jpg"), c = galleryPhoto("c.jpg");
        pickFromGallery(write, a, b, c);
        ImagePagerActivity pager = openThumbnail(write, 1);
        // The thumbnail at index 1 of 3 is shown one-based as 2/3.
        assertEquals("2/3", text(pager.getWindow().getDecorView(), R.id.tv_middle));
        // The right title icon deletes the current photo, which leaves 2 photos, shown as 1/2.
        tap(pager.findViewById(R.id.iv_title_right));
        assertEquals("1/2", text(pager.getWindow().getDecorView(), R.id.tv_middle));
        tap(pager.findViewById(R.id.iv_back));
        UpLoadPictureGvAdapter grid = (UpLoadPictureGvAdapter) ((GridView) write.findViewById(R.id.grid)).getAdapter();
        // Only b is gone, and a and c keep their order.
        assertEquals(Arrays.asList(a, c), grid.getData());
        pager = openThumbnail(write, 0);
        tap(pager.findViewById(R.id.iv_title_right));
        // Two more deletes empty the list, and the preview then closes itself.
        tap(pager.findViewById(R.id.iv_title_right));
        assertEquals(true, pager.isFinishing());
        assertEquals(0, grid.getData().size());
        // With no photos left the adapter's count is still 1, one more than its data size.
        assertEquals(1, grid.getCount());
    }
}
