package i6;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The small type the library copy restored in app.callbacks.ResultDispatcher calls.
public class e_2 {
    public File c;
    public File d;
    public File e;

    public static List<File> a(List<File>... lists) {
        ArrayList<File> all = new ArrayList<>();
        for (List<File> list : lists) {
            all.addAll(list);
        }
        return all;
    }

    public static List<File> e(File dir, FilenameFilter filter) {
        File[] files = dir == null ? null : dir.listFiles(filter);
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }
}
