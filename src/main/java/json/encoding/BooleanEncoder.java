/*
 * Writes a Boolean as a bare JSON true or false through the value context; nulls never reach it
 * from JsonObjectWriter.writeValue, which writes null itself.
 */
package json.encoding;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class BooleanEncoder implements ValueEncoder<Boolean> {
    @Override
    public final void encode(Boolean bool, ValueEncoderContext context) throws IOException {
        context.add(bool.booleanValue());
    }
}
