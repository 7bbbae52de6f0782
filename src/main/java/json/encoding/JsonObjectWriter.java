/*
 * Writes objects as JSON to a BufferedWriter through Android's JsonWriter, acting both as the
 * context object encoders write fields into and as the context value encoders write single values
 * into. writeValue picks the output form by type: null, numbers, byte arrays as Base64, other
 * arrays and collections as JSON arrays, String-keyed maps as objects, then registered object
 * encoders, registered value encoders, enum names and last the fallback encoder. writeField puts a
 * property name before a value and applies the serializeNulls rule. The active flag gates writes
 * through checkActive.
 */
package json.encoding;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public abstract class JsonObjectWriter implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Starts true; once false, every write guarded by checkActive throws IllegalStateException.
     */
    public boolean active = true;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final boolean serializeNulls;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final JsonWriter writer;

    public JsonObjectWriter(BufferedWriter bufferedWriter, HashMap objectEncoders, HashMap valueEncoders, ThrowingEncoder fallbackEncoder, boolean serializeNulls) {
        // Each context wraps the given BufferedWriter in its own JsonWriter. The encoder maps are
        // held by reference, so later changes to the passed maps are seen by this writer.
        this.writer = new JsonWriter(bufferedWriter);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.serializeNulls = serializeNulls;
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        checkActive();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean z) throws IOException {
        checkActive();
        this.writer.value(z);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, long j) throws IOException {
        String str = field.getName();
        checkActive();
        this.writer.name(str);
        checkActive();
        this.writer.value(j);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, int i) throws IOException {
        String str = field.getName();
        checkActive();
        this.writer.name(str);
        checkActive();
        // Widening to long writes the same digits as the int, so 42 is written as 42.
        this.writer.value((long) i);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
        // Object-valued fields go through writeField, so serializeNulls applies and the value is
        // dispatched by type.
        return writeField(obj, field.getName());
    }

    public final JsonObjectWriter writeValue(Object obj) throws IOException {
        // Null is written as JSON null here whatever serializeNulls says; the flag only affects
        // named fields in writeField, so null array or collection elements always appear.
        if (obj == null) {
            this.writer.nullValue();
            return this;
        } else if (obj instanceof Number) {
            this.writer.value((Number) obj);
            return this;
        } else {
            boolean isEnum = false;
            if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    checkActive();
                    // A byte array becomes one Base64 string, not a JSON array; flag 2 is
                    // Base64.NO_WRAP, so no line breaks are inserted. For example the bytes 1, 2,
                    // 3 encode as "AQID".
                    this.writer.value(Base64.encodeToString(bytes, 2));
                    return this;
                }
                // Other arrays open a JSON array. int, long, double and boolean arrays are written
                // element by element, while object arrays recurse through writeValue so each
                // element is dispatched by type.
                this.writer.beginArray();
                if (obj instanceof int[]) {
                    for (int i : (int[]) obj) {
                        // int elements are widened to long, the same form add(FieldDescriptor,
                        // int) uses.
                        this.writer.value((long) i);
                    }
                } else if (obj instanceof long[]) {
                    for (long j : (long[]) obj) {
                        checkActive();
                        this.writer.value(j);
                    }
                } else if (obj instanceof double[]) {
                    for (double value : (double[]) obj) {
                        // JsonWriter rejects NaN and infinite doubles with
                        // IllegalArgumentException unless it is lenient.
                        this.writer.value(value);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean flag : (boolean[]) obj) {
                        this.writer.value(flag);
                    }
                } else if (obj instanceof Number[]) {
                    for (Number number : (Number[]) obj) {
                        writeValue(number);
                    }
                } else {
                    for (Object element : (Object[]) obj) {
                        writeValue(element);
                    }
                }
                this.writer.endArray();
                return this;
            } else if (obj instanceof Collection) {
                // Collections become JSON arrays in iteration order, each item dispatched by
                // writeValue.
                this.writer.beginArray();
                for (Object item : (Collection) obj) {
                    writeValue(item);
                }
                this.writer.endArray();
                return this;
            } else if (obj instanceof Map) {
                this.writer.beginObject();
                // Each entry becomes a property through writeField, so null values follow
                // serializeNulls. A non-String key fails the cast and is rethrown as
                // EncodingException; an Integer key 1, for example, is reported with type class
                // java.lang.Integer.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        writeField(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                    }
                }
                this.writer.endObject();
                return this;
            } else {
                // Lookups use the exact runtime class, so a subclass of a registered type does not
                // match. Object encoders are tried before value encoders, though the builder's
                // register methods keep a class in only one map.
                ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    // The object encoder writes its fields into this same context between
                    // beginObject and endObject, through the add(FieldDescriptor, ...) methods.
                    this.writer.beginObject();
                    objectEncoder.encode(obj, this);
                    this.writer.endObject();
                    return this;
                }
                ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
                if (valueEncoder != null) {
                    // A value encoder writes one value into this context with no surrounding
                    // object.
                    valueEncoder.encode(obj, this);
                    return this;
                }
                // Enums with no registered encoder are written as their constant name, so a
                // constant RED becomes "RED".
                if (obj instanceof Enum) {
                    isEnum = true;
                }
                if (isEnum) {
                    String name = ((Enum) obj).name();
                    checkActive();
                    this.writer.value(name);
                    return this;
                }
                // Anything left goes to the fallback encoder, ThrowingEncoder by default, which
                // raises EncodingException after beginObject has already been written.
                objectEncoder = this.fallbackEncoder;
                this.writer.beginObject();
                objectEncoder.encode(obj, this);
                this.writer.endObject();
                return this;
            }
        }
    }

    /**
     * Writes one named property. With serializeNulls off, a null value is skipped entirely, name
     * included; with it on, a null is written as name: null. A non-null value always gets its name
     * followed by writeValue.
     */
    public final JsonObjectWriter writeField(Object obj, String str) throws IOException {
        JsonObjectWriter jsonObjectWriter = this;
        if (!jsonObjectWriter.serializeNulls) {
            if (obj == null) {
                return this;
            }
            checkActive();
            jsonObjectWriter.writer.name(str);
            return writeValue(obj);
        } else if (obj == null) {
            checkActive();
            jsonObjectWriter.writer.name(str);
            jsonObjectWriter.writer.nullValue();
            return this;
        } else {
            checkActive();
            jsonObjectWriter.writer.name(str);
            return writeValue(obj);
        }
    }

    /**
     * Called before writes; once active is false, the guarded write throws IllegalStateException
     * instead of reaching the JsonWriter.
     */
    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
