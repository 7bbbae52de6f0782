/*
 * Writes a String as a JSON string value by passing it straight to the context's add(String), with
 * no conversion or escaping of its own.
 */
package json.encoding;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class StringEncoder implements ValueEncoder<String> {
    @Override
    public final void encode(String str, ValueEncoderContext context) throws IOException {
        context.add(str);
    }
}
