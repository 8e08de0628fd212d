/**
 * Plain mutable holder pairing a name and an lh value with an array of bundle items.
 */
public final class Bundle {
   public int lh;
   public String name;
   public BundleItem[] items;
}
