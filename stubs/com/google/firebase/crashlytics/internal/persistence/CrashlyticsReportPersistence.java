package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Stands in for firebase-crashlytics' com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence.
public class CrashlyticsReportPersistence {
    public File priorityReportsDirectory;
    public File reportsDirectory;
    public File nativeReportsDirectory;

    public static List<File> combineReportFiles(List<File>... reports) {
        ArrayList<File> allReportsFiles = new ArrayList<>();
        for (List<File> reportList : reports) {
            allReportsFiles.addAll(reportList);
        }
        return allReportsFiles;
    }

    public static List<File> getFilesInDirectory(File directory, FilenameFilter filter) {
        File[] files = directory == null ? null : directory.listFiles(filter);
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }
}
