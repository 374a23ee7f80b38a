package m9;

public interface h_2<T, V> extends i_2<V>, f9.l_2<T, V> {

    public interface a_2<T, V> extends e_2, f9.l_2<T, V> {
    }

    a_2<T, V> s();

    /**
     * Reads a value of type V from the receiver of type T.
     */
    V get(T receiver);
}
