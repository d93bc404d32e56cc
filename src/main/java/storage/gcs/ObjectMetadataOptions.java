package storage.gcs;

/** Optional parameters for copying object metadata. */
public class ObjectMetadataOptions {
}
