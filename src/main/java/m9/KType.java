/*
 * A type reference whose single member yields its kotlin.reflect classifier.
 */
package m9;

public interface KType {
    /**
     * Returns the classifier that this entry refers to.
     */
    kotlin.reflect.KClassifier getClassifier();
}
