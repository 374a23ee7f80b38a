package model;

/** A declared thing, known by its name. */
public interface Descriptor {
    String getName();
}
