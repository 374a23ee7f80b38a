package base;

/** Something that data comes from. */
public interface Source {
}
