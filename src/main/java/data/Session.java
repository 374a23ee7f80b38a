package data;

/** A session a source belongs to. */
public interface Session {
}
