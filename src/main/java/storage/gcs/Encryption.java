package storage.gcs;

/** Encryption settings of a stored object. */
public class Encryption {
}
