package storage.gcs;

/** The storage service an object's metadata belongs to. */
public class Storage {
}
