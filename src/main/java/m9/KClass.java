/*
 * Declares a class reference with a String-returning a, an instance test, and hashCode.
 */
package m9;

public interface KClass<T> extends kotlin.reflect.KDeclarationContainer, kotlin.reflect.KClassifier {
    String a();

    boolean isInstance(Object value);

    /**
     * This redeclares hashCode; the implementation inherited from Object still satisfies it.
     */
    @Override
    int hashCode();
}
