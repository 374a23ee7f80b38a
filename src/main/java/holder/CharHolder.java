/*
 * A mutable int shared by reference, so every holder sees the latest write.
 */
package holder;

/**
 * The box a long press shares with the dismiss listener it attaches: the listener writes the code it
 * sends, so the last long-press character stays readable after the popup closes.
 */
public final class CharHolder {
    public int value;
}
