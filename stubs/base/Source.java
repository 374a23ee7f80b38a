package base;

// Stands in for the library type that app.session.SessionSource extends (the library is not
// identified): something that data comes from.
public interface Source {
}
