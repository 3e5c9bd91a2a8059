package tokyo.suru_pass;

/**
 * A {@link ValueSource} that has no value.
 */
final class EmptyValueSource implements ValueSource {
    /**
     * Always true; getValue then gives an empty string, not null.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public String getValue() {
        return "";
    }
}
