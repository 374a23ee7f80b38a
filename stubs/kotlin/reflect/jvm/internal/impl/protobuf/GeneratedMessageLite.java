package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.IOException;

// Stands in for kotlin-reflect's kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite (a message with builders and extensions).
public abstract class GeneratedMessageLite implements MessageLite {
    public abstract static class Builder extends AbstractMessageLite.Builder {
        /** Unknown fields read so far. */
        public ByteString unknownFields = ByteString.EMPTY;

        /** GeneratedMessageLite.Builder's clone, which a message's builder overrides through a bridge. */
        public abstract Builder cloneAsBuilder();

        public abstract Builder mergeFrom(GeneratedMessageLite message);
    }

    public abstract static class ExtendableBuilder extends Builder {
        /** Merges the other message's extensions; this one keeps none. */
        public void mergeExtensionFields(ExtendableMessage<?> other) {
        }
    }

    public abstract static class ExtendableMessage<MessageType extends ExtendableMessage<MessageType>> extends GeneratedMessageLite {
        public final FieldSet extensions = new FieldSet();

        public ExtendableMessage() {
        }

        /**
         * The builder is ignored here; kotlin-reflect takes the message's extensions from it.
         */
        public ExtendableMessage(ExtendableBuilder builder) {
        }

        /** Whether the extensions are initialized; this one keeps none. */
        public boolean extensionsAreInitialized() {
            return true;
        }

        /** Serialized size of the extensions; this one keeps none. */
        public int extensionsSerializedSize() {
            return 0;
        }

        public ExtensionWriter newExtensionWriter() {
            return new ExtensionWriter();
        }

        /** Keeps an unknown field's bytes; false at the end of a group. */
        public boolean parseUnknownField(CodedInputStream input, CodedOutputStream unknownFieldsCodedOutput, ExtensionRegistryLite extensionRegistry, int tag) throws IOException {
            // Every field is kept as unknown; kotlin-reflect first parses the fields its registry
            // knows as extensions.
            return input.skipField(tag, unknownFieldsCodedOutput);
        }

        public class ExtensionWriter {
            /** Writes the extensions below the given field number; this one keeps none. */
            public void writeUntil(int end, CodedOutputStream output) throws IOException {
            }
        }
    }
}
