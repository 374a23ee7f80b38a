/*
 * A one-receiver property that is itself a function from T to V; s returns its Getter.
 */
package m9;

public interface KProperty1<T, V> extends kotlin.reflect.KProperty<V>, kotlin.jvm.functions.Function1<T, V> {

    public interface Getter<T, V> extends KFunction<V>, kotlin.jvm.functions.Function1<T, V> {
    }

    Getter<T, V> s();

    /**
     * Reads a value of type V from the receiver of type T.
     */
    V get(T receiver);
}
