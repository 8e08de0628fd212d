/**
 * Declares an empty package-private interface with no methods.
 */
interface HeightProvider {
}
