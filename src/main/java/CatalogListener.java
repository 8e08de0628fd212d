/**
 * Declares an empty public interface with no methods.
 */
public interface CatalogListener {
}
