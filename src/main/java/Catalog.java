/**
 * Public mutable state whose getIg reads ig from the Definitions.entries element at index count,
 * so count must index that array.
 */
public final class Catalog {
   public int count;
   public CatalogValue value;
   public CatalogTarget target;
   public CatalogListener listener;
   public boolean enabled;

   public final int getIg() {
      return Definitions.entries[count].ig;
   }
}
