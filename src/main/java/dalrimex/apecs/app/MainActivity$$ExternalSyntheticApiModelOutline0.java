/*
 * Declares a final class with no fields or methods, so it holds no state.
 */
package dalrimex.apecs.app;

public final class MainActivity$$ExternalSyntheticApiModelOutline0 {
}
