package m9;

public interface j_2 {
    /**
     * Returns the classifier that this entry refers to.
     */
    kotlin.reflect.KClassifier getClassifier();
}
