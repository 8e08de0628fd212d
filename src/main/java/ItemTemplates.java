/*
 * Stores templates keyed by Short; get boxes its id the same way, so lookups only match Short
 * keys.
 */
import java.util.Hashtable;

/**
 * The item templates the server has sent, by id.
 */
public final class ItemTemplates {
    public static final Hashtable templates = new Hashtable();

    public static ItemTemplate get(short id) {
        return (ItemTemplate) templates.get(new Short(id));
    }
}
