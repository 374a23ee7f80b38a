package m9;

/**
 * Declares only d, which returns a String.
 */
public interface g_2 {
    String d();
}
