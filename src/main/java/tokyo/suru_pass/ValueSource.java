package tokyo.suru_pass;

/**
 * A value that may be missing, such as the unique id sent with each ad request.
 */
interface ValueSource {
    /**
     * When true, getValue carries no usable value.
     */
    boolean isEmpty();

    String getValue();
}
