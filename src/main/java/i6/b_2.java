package i6;

import java.io.File;
import java.io.FilenameFilter;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls. It accepts the files whose names start with the report id.
public class b_2 implements FilenameFilter {
    private final String a;

    public b_2(String reportId) {
        this.a = reportId;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(a);
    }
}
