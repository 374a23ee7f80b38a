/*
 * Declares a Source that can also hand out a Session object.
 */
package app.session;

import base.Source;
import data.Session;

public interface SessionSource extends Source {
    Session getSession();
}
