package m9;

public interface b_2<T> extends d_2, c_2 {
    String a();

    boolean b(Object value);

    /**
     * This redeclares hashCode; the implementation inherited from Object still satisfies it.
     */
    @Override
    int hashCode();
}
