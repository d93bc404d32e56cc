/*
 * Checks three parts of ObjectMetadata. JsonParser reads an object's JSON into fields, the copy
 * constructor works with or without the server-set fields, and toJson builds a body holding only
 * the writable fields. FULL sets every field. PARTIAL mixes an empty string, a JSON null and an
 * empty metadata object to show how each is treated. Each writable field is an Optional with a
 * present flag, so it can be absent, present but empty, or set.
 */
package storage.gcs;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.*;

public class ObjectMetadataTest {
    /**
     * Numbers arrive as JSON strings: generation and metageneration stay strings, while size is
     * parsed to the number 1234.
     */
    static final String FULL = "{\"name\":\"saves/g1\",\"bucket\":\"bk\",\"generation\":\"17\","
            + "\"metageneration\":\"2\",\"timeCreated\":\"t1\",\"updated\":\"t2\",\"size\":\"1234\","
            + "\"md5Hash\":\"h==\",\"contentType\":\"text/plain\",\"cacheControl\":\"no-cache\","
            + "\"contentDisposition\":\"inline\",\"contentEncoding\":\"gzip\",\"contentLanguage\":\"en\","
            + "\"metadata\":{\"k\":\"v\",\"k2\":\"v2\"}}";
    static final String PARTIAL = "{\"name\":\"n\",\"contentType\":\"\",\"contentLanguage\":null,\"metadata\":{}}";

    static ObjectMetadata parse(String json) throws Exception {
        // Parses with no Storage attached and returns only the metadata.
        return new ObjectMetadata.JsonParser(new JSONObject(json), null).meta;
    }

    @Test
    public void parsesFullAndPartialJson() throws Exception {
        Storage storage = new Storage();
        ObjectMetadata.JsonParser parser = new ObjectMetadata.JsonParser(new JSONObject(FULL), storage);
        ObjectMetadata m = parser.meta;
        // parsed reports success, and the Storage passed in is kept as the same object.
        assertTrue(parser.parsed);
        assertSame(storage, m.storage);
        assertEquals("saves/g1", m.name);
        assertEquals("bk", m.bucket);
        assertEquals("17", m.generation);
        assertEquals("2", m.metageneration);
        assertEquals("t1", m.timeCreated);
        assertEquals("t2", m.updated);
        assertEquals(1234, m.size);
        assertEquals("h==", m.md5Hash);
        assertEquals("text/plain", m.contentType.value);
        assertEquals("no-cache", m.cacheControl.value);
        assertEquals("inline", m.contentDisposition.value);
        assertEquals("gzip", m.contentEncoding.value);
        assertEquals("en", m.contentLanguage.value);
        assertTrue(m.metadata.present);
        assertEquals(2, m.metadata.value.size());
        assertEquals("v2", m.metadata.value.get("k2"));

        ObjectMetadata p = parse(PARTIAL);
        assertEquals("n", p.name);
        // Missing fields read as defaults: an empty string for generation and 0 for size.
        assertEquals("", p.generation);
        assertEquals(0, p.size);
        assertTrue(p.contentType.present);
        assertFalse(p.contentLanguage.present);
        assertFalse(p.cacheControl.present);
        assertFalse(p.metadata.present);

        // A null JSON object still yields a metadata object, marked unparsed, with a null name and
        // the Storage attached.
        ObjectMetadata.JsonParser none = new ObjectMetadata.JsonParser(null, storage);
        assertFalse(none.parsed);
        assertNull(none.meta.name);
        assertSame(storage, none.meta.storage);
    }

    @Test
    public void copiesWithAndWithoutServerMetadata() throws Exception {
        ObjectMetadata src = parse(FULL);
        // true keeps the server-set fields, including generation, timestamps, size and hash.
        ObjectMetadata kept = new ObjectMetadata(src, true, null);
        assertEquals("17", kept.generation);
        assertEquals("2", kept.metageneration);
        assertEquals("t1", kept.timeCreated);
        assertEquals("t2", kept.updated);
        assertEquals(1234, kept.size);
        assertEquals("h==", kept.md5Hash);

        // false clears the server-set fields to null and size to 0, but keeps name, bucket and the
        // writable fields. The toJson lengths therefore match, since toJson never sends the
        // cleared fields.
        ObjectMetadata bare = new ObjectMetadata(src, false, new ObjectMetadataOptions());
        assertNull(bare.generation);
        assertNull(bare.metageneration);
        assertNull(bare.timeCreated);
        assertNull(bare.updated);
        assertNull(bare.md5Hash);
        assertEquals(0, bare.size);
        assertEquals("saves/g1", bare.name);
        assertEquals("bk", bare.bucket);
        assertEquals(src.toJson().toString().length(), bare.toJson().toString().length());
        assertEquals("v", bare.toJson().getJSONObject("metadata").getString("k"));
    }

    @Test
    public void toJsonSendsOnlyFieldsSetOrParsed() throws Exception {
        // A new object has nothing present, so its body has no keys.
        assertEquals(0, new ObjectMetadata().toJson().length());

        JSONObject full = parse(FULL).toJson();
        // Six keys: contentType, cacheControl, contentDisposition, contentEncoding,
        // contentLanguage and metadata.
        assertEquals(6, full.length());
        assertEquals("gzip", full.getString("contentEncoding"));
        assertEquals("v2", full.getJSONObject("metadata").getString("k2"));
        assertFalse(full.has("name") || full.has("size") || full.has("generation"));

        // Empty string is sent; JSON null and an empty metadata object are not.
        JSONObject partial = parse(PARTIAL).toJson();
        assertEquals(1, partial.length());
        assertEquals("", partial.getString("contentType"));

        ObjectMetadata set = new ObjectMetadata();
        // Optional.of marks the field present, so it becomes the body's only key.
        set.cacheControl = ObjectMetadata.Optional.of("max-age=60");
        assertEquals("{\"cacheControl\":\"max-age=60\"}", set.toJson().toString());
    }
}
