package quadaria.Sat;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
