/*
 * Fallback object encoder that never encodes: it always throws EncodingException naming the
 * value's canonical class. A type that is not an array, collection, map or enum and has no
 * registered encoder therefore fails the encode.
 */
package json.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThrowingEncoder implements ObjectEncoder<Object> {
    @Override
    public final void encode(Object obj, ObjectEncoderContext context) {
        StringBuilder builder = new StringBuilder("Couldn't find encoder for type ");
        // getCanonicalName returns null for anonymous and local classes, so the message then ends
        // with the text "null".
        builder.append(obj.getClass().getCanonicalName());
        throw new EncodingException(builder.toString());
    }
}
