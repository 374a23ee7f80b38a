package m9;

public interface j_2 {
    /**
     * Returns the c_2 that this entry refers to.
     */
    c_2 a();
}
