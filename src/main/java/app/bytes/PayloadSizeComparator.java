package app.bytes;

import com.crrepa.resource.ResourceFile;

import java.util.Comparator;

/**
 * Non-gif files sort first, largest data first; gifs come after them, also largest first.
 */
public class PayloadSizeComparator implements Comparator<ResourceFile> {
    @Override
    public int compare(ResourceFile t0, ResourceFile t1) {
        // The type match is exact and case-sensitive, so "GIF" sorts as a non-gif.
        if (t0.getType().equals("gif") && t1.getType().equals("gif")) {
            return Integer.compare(t0.getData().length, t1.getData().length) * -1; // Sort descending if 2 gifs
        }
        if (t0.getType().equals("gif"))
            return 1; // Move gif to end if t0 is a gif and t1 isn't
        if (t1.getType().equals("gif"))
            return -1; // Appropriate case if t1 is a gif and t0 isn't
        return Integer.compare(t0.getData().length, t1.getData().length) * -1; // Sort normally descending
    }
}
