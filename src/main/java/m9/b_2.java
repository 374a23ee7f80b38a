package m9;

public interface b_2<T> extends kotlin.reflect.KDeclarationContainer, kotlin.reflect.KClassifier {
    String a();

    boolean b(Object value);

    /**
     * This redeclares hashCode; the implementation inherited from Object still satisfies it.
     */
    @Override
    int hashCode();
}
