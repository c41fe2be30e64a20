package ph.eltavik;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
