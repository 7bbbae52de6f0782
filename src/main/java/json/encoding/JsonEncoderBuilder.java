/*
 * Collects per-class encoders for JSON output in two maps: object encoders, whose output is
 * wrapped in a JSON object, and value encoders, which write a single value. Each register call
 * removes the class from the other map, so through these methods a class sits in at most one map.
 * Strings, Booleans and Dates get value encoders by default. Anything unregistered goes to the
 * fallback encoder, which throws. The maps, the fallback and serializeNulls match the arguments
 * JsonObjectWriter's constructor takes.
 */
package json.encoding;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class JsonEncoderBuilder implements EncoderConfig<JsonEncoderBuilder> {
    public static final BooleanEncoder BOOLEAN_ENCODER = new BooleanEncoder();
    public static final DateEncoder DATE_ENCODER = new DateEncoder();
    public static final ThrowingEncoder DEFAULT_ENCODER = new ThrowingEncoder();
    public static final StringEncoder STRING_ENCODER = new StringEncoder();
    public final HashMap objectEncoders = new HashMap();
    public ThrowingEncoder fallbackEncoder = DEFAULT_ENCODER;
    /**
     * False means JsonObjectWriter.writeField drops a null field entirely, name included, instead
     * of writing name: null.
     */
    public boolean serializeNulls = false;
    public final HashMap valueEncoders = new HashMap();

    public static final class DateEncoder implements ValueEncoder<Date> {
        public static final SimpleDateFormat ISO_FORMAT;

        static {
            // Produces UTC ISO-8601 text with milliseconds and a literal Z; for example a Date at
            // epoch 0 becomes 1970-01-01T00:00:00.000Z. Locale.US keeps the digits ASCII whatever
            // the device locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            ISO_FORMAT = simpleDateFormat;
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void encode(Date date, ValueEncoderContext context) throws IOException {
            context.add(ISO_FORMAT.format(date));
        }
    }

    public JsonEncoderBuilder() {
        this.valueEncoders.put(String.class, STRING_ENCODER);
        // Removing the class from the other map applies the one-map rule to the defaults too.
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, DATE_ENCODER);
        this.objectEncoders.remove(Date.class);
    }

    /**
     * Registering an object encoder drops any value encoder for the same class, the mirror of the
     * method below. Lookups in JsonObjectWriter use the exact runtime class, so a subclass needs
     * its own registration.
     */
    public final JsonEncoderBuilder registerEncoder(Class cls, ObjectEncoder objectEncoder) {
        this.objectEncoders.put(cls, objectEncoder);
        this.valueEncoders.remove(cls);
        return this;
    }

    /**
     * A value encoder replaces any object encoder registered for the same class.
     */
    @Override
    public final <U> JsonEncoderBuilder registerEncoder(Class<U> cls, ValueEncoder<? super U> valueEncoder) {
        this.valueEncoders.put(cls, valueEncoder);
        this.objectEncoders.remove(cls);
        return this;
    }
}
