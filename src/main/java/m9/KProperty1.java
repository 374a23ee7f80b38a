package m9;

public interface h_2<T, V> extends kotlin.reflect.KProperty<V>, kotlin.jvm.functions.Function1<T, V> {

    public interface Getter<T, V> extends e_2<V>, kotlin.jvm.functions.Function1<T, V> {
    }

    Getter<T, V> s();

    /**
     * Reads a value of type V from the receiver of type T.
     */
    V get(T receiver);
}
