package data;

// Stands in for the type SessionSource.getSession returns (the library is not identified).
public interface Session {
}
