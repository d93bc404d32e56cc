/*
 * Holds a storage object's metadata, split into user-settable fields wrapped in Optional and
 * server-supplied plain fields. Optional records whether a value was set, so toJson writes only
 * the fields marked present, while absent ones keep a default of an empty string or empty map.
 * JsonParser fills a fresh instance from a JSON response, marking each user field present only
 * when its key exists with a non-null value. The copy constructor duplicates an instance and can
 * leave out the server fields.
 */
package storage.gcs;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/** Storage object metadata. */
public class ObjectMetadata {
  /**
   * Starts absent with an immutable empty map; JsonParser swaps in a HashMap before adding keys,
   * since putting into the empty map would throw.
   */
  public Optional<Map<String, String>> metadata = Optional.absent(
      (Map<String, String>) Collections.<String, String>emptyMap());
  public Optional<String> cacheControl = Optional.absent("");
  public Optional<String> contentDisposition = Optional.absent("");
  public Optional<String> contentEncoding = Optional.absent("");
  public Optional<String> contentLanguage = Optional.absent("");
  public Optional<String> contentType = Optional.absent("");

  public Encryption encryption = null;

  public Storage storage = null;

  // Server-supplied metadata.
  public long size;
  public String generation = null;
  public String metageneration = null;
  public String timeCreated = null;
  public String updated = null;
  public String md5Hash = null;
  public String name = null;
  public String bucket = null;

  /**
   * Copy a metadata object with options for how much metadata to retain.
   */
  public ObjectMetadata(ObjectMetadata meta,
      boolean retainServerMetadata, ObjectMetadataOptions optionalParams) {
    // Fails at once with NullPointerException when the source is null.
    Objects.requireNonNull(meta);

    // References are shared, not copied, so the metadata map here is the same object as in meta.
    this.name = meta.name;
    this.encryption = meta.encryption;
    this.storage = meta.storage;
    this.bucket = meta.bucket;
    this.contentType = meta.contentType;
    this.cacheControl = meta.cacheControl;
    this.contentDisposition = meta.contentDisposition;
    this.contentEncoding = meta.contentEncoding;
    this.contentLanguage = meta.contentLanguage;
    this.metadata = meta.metadata;

    // Copy server metadata, if retainServerMetadata is true.
    if (retainServerMetadata) {
      this.md5Hash = meta.md5Hash;
      this.size = meta.size;
      this.updated = meta.updated;
      this.timeCreated = meta.timeCreated;
      this.metageneration = meta.metageneration;
      this.generation = meta.generation;
    }
  }

  public ObjectMetadata() {
  }

  /**
   * Returns the raw Optional, so callers must cast value back to a map.
   */
  public static Optional getMetadata(ObjectMetadata meta) {
    return meta.metadata;
  }

  /**
   * Creates an object metadata from JSON response.
   */
  public static class JsonParser {
    public boolean parsed = false;
    public ObjectMetadata meta = new ObjectMetadata();

    public JsonParser(JSONObject json, Storage storage) throws JSONException {
      if (json != null) {
        // optString yields an empty string for a missing key and optLong yields 0, so absent
        // server fields become "" and 0, not null.
        meta.generation = json.optString("generation");
        meta.name = json.optString("name");
        meta.bucket = json.optString("bucket");
        meta.metageneration = json.optString("metageneration");
        meta.timeCreated = json.optString("timeCreated");
        meta.updated = json.optString("updated");
        meta.size = json.optLong("size");
        meta.md5Hash = json.optString("md5Hash");
        // The HashMap is created on the first key only, so an empty metadata object leaves the
        // field absent.
        if (json.has("metadata") && !json.isNull("metadata")) {
          JSONObject metadataJsonObject = json.getJSONObject("metadata");
          Iterator<?> it = metadataJsonObject.keys();
          while (it.hasNext()) {
            String key = (String) it.next();
            String value = metadataJsonObject.getString(key);
            if (!getMetadata(meta).present) {
              meta.metadata = ObjectMetadata.Optional.of(new HashMap<String, String>());
            }
            ((Map<String, String>) getMetadata(meta).value).put(key, value);
          }
        }
  
        // Each content field becomes present only when its key has a non-null value; otherwise it
        // keeps its absent empty-string default.
        String contentType = getOptionalString(json, "contentType");
        if (contentType != null) {
          meta.contentType = ObjectMetadata.Optional.of(contentType);
        }
        String cacheControl = getOptionalString(json, "cacheControl");
        if (cacheControl != null) {
          meta.cacheControl = ObjectMetadata.Optional.of(cacheControl);
        }
        String contentDisposition = getOptionalString(json, "contentDisposition");
        if (contentDisposition != null) {
          meta.contentDisposition = ObjectMetadata.Optional.of(contentDisposition);
        }
        String contentEncoding = getOptionalString(json, "contentEncoding");
        if (contentEncoding != null) {
          meta.contentEncoding = ObjectMetadata.Optional.of(contentEncoding);
        }
        String contentLanguage = getOptionalString(json, "contentLanguage");
        if (contentLanguage != null) {
          meta.contentLanguage = ObjectMetadata.Optional.of(contentLanguage);
        }
        // parsed is set only for a non-null json, while storage is attached either way.
        this.parsed = true;
      }
      meta.storage = storage;
    }
    
    /**
     * Returns null for a missing or JSON-null key, which the constructor treats as not set.
     */
    public final String getOptionalString(JSONObject json, String key) throws JSONException {
      String value = null;
      if (json.has(key) && !json.isNull(key)) {
        value = json.getString(key);
      }
      return value;
    }
  }

  /**
   * Converts ObjectMetadata object to JSONObject that can be serialized to a request.
   */
  public JSONObject toJson() {
    // Only present fields are written, so a freshly built instance gives an empty object, and
    // server fields are never included.
    Map<String, Object> json = new HashMap<String, Object>();
    if (contentType.present) {
      json.put("contentType", contentType.value);
    }
    if (metadata.present) {
      // The map is wrapped in a JSONObject so it serializes as a nested object.
      json.put("metadata", new JSONObject(metadata.value));
    }
    if (cacheControl.present) {
      json.put("cacheControl", cacheControl.value);
    }
    if (contentDisposition.present) {
      json.put("contentDisposition", contentDisposition.value);
    }
    if (contentEncoding.present) {
      json.put("contentEncoding", contentEncoding.value);
    }
    if (contentLanguage.present) {
      json.put("contentLanguage", contentLanguage.value);
    }
    return new JSONObject(json);
  }

  /** Value paired with a flag telling whether it was explicitly set. */
  public static class Optional<T> {
    public final boolean present;
    public final T value;

    /**
     * present is kept apart from value so that an absent field can still carry a usable default.
     */
    public Optional(T value, boolean present) {
      this.present = present;
      this.value = value;
    }

    public static <T> Optional<T> absent(T ifAbsent) {
      return new Optional<T>(ifAbsent, false);
    }

    public static <T> Optional<T> of(T value) {
      return new Optional<T>(value, true);
    }
  }
}
