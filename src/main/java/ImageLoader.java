/*
 * Reads record 1 of the named record store and decodes it as an image. Any failure, from a missing
 * store to bad image data, returns null instead of throwing.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Loads a downloaded image from the record store of that name; null when there is none.
 */
public final class ImageLoader {

    public static Image loadImage(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }
}
