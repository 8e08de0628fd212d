/**
 * Keeps one shared instance whose request asks the server for an effect's image by its id.
 */
public final class Downloader {
    private static final Downloader state = new Downloader();

    public static Downloader getState() {
        return state;
    }

    /** Asks the server for the image of an effect. */
    public final void request(short id) {
        Service.send(Service.EFFECT_IMAGE, new int[] {id});
    }
}
