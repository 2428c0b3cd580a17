/**
 * Height of the canvas as last painted, for code that has no Graphics at hand.
 */
final class ScreenInfo {
	static int height;
}
