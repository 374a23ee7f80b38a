package com.google.android.datatransport.cct.internal;

// Stands in for transport-backend-cct's BatchedLogRequest, the body of an upload.
public abstract class BatchedLogRequest {
}
