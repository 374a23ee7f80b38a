/*
 * Reads, merges and writes one protobuf message with three fields and extensions. Bytes become a
 * message through PARSER, which runs the stream constructor. A Builder collects values by merging
 * messages or streams and turns them into a message with buildPartial; build adds the
 * isInitialized check. Lists pass between builder and message by sharing, not copying. Each side
 * keeps ownership bits, and an owned list is wrapped unmodifiable before it is handed over, so the
 * next builder write copies it first. Serialized size and the initialization result are cached on
 * the message after first use.
 */
package kotlin.reflect.jvm.internal.impl.metadata;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

/**
 * A copy of kotlin-reflect's ProtoBuf.Constructor (fields q to v keep the copy's short names).
 * Message with optional int field 1 (default 6), repeated message field 2, repeated int field 31,
 * and extensions; bit 1 of q records whether field 1 is present.
 */
public final class Constructor extends GeneratedMessageLite.ExtendableMessage<Constructor> {
    /**
     * The partial parse skips the initialization check, so a message read this way may hold
     * uninitialized field-2 elements until isInitialized is asked.
     */
    public static Parser<Constructor> PARSER = new AbstractParser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return new Constructor(input, registry, null);
        }
    };
    /**
     * defaultInstance is the shared default instance, and the static block gives it its defaults.
     */
    public static final Constructor defaultInstance = new Constructor();
    /**
     * u caches isInitialized(): -1 means not computed, 0 means false, 1 means true. v caches the serialized
     * size, with -1 meaning not computed.
     */
    public byte u = -1;
    public int v = -1;
    /**
     * Bytes of fields this class does not read, kept so that writeTo can emit them again after the
     * known fields.
     */
    public final ByteString unknownFields;
    /**
     * Field 1 value, meaningful only when bit 1 of q is set; otherwise it holds the default 6.
     */
    public int r;
    /**
     * Field 2 elements, each a ValueParameter read with its own PARSER.
     */
    public List<ValueParameter> s;
    /**
     * Field 31 values, stored as boxed Integers.
     */
    public List<Integer> t;
    public int q;

    /**
     * Collects field values before building. Its lists start as the shared empty list and become
     * private ArrayLists only when a merge must add to a list that is not empty.
     */
    public static final class Builder extends GeneratedMessageLite.ExtendableBuilder {
        /**
         * Bit 1 means field 1 is set; bit 2 means t is a private mutable copy; bit 4 means u is a
         * private mutable copy.
         */
        public int r;
        /**
         * Field 1 value. It starts at the same default 6 as the message, so a build without field
         * 1 still reads 6.
         */
        public int s = 6;
        public List<ValueParameter> t = Collections.emptyList();
        public List<Integer> u = Collections.emptyList();

        /**
         * The copy goes through buildPartial, which also freezes this builder's owned lists. The
         * next merge into this builder then copies them instead of writing into a list the clone
         * shares.
         */
        @Override
        public Object clone() {
            Constructor.Builder builder = new Constructor.Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        /**
         * Fails when any field-2 element or extension is uninitialized; a missing field 1 is not a
         * failure.
         */
        @Override
        public MessageLite build() {
            Constructor message = buildPartial();
            if (!message.isInitialized()) {
                throw new UninitializedMessageException();
            }
            return message;
        }

        @Override
        public GeneratedMessageLite.Builder cloneAsBuilder() {
            Constructor.Builder builder = new Constructor.Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        public Constructor.Builder mergeFrom(Constructor other) {
            // Merging the default instance changes nothing.
            if (other == Constructor.defaultInstance) {
                return this;
            }
            // Field 1 from other replaces this builder's value only when other has it set.
            // Example: this builder's s is 3 and other has bit 1 of q clear, so 3 stays.
            if ((other.q & 1) == 1) {
                int value = other.r;
                this.r = this.r | 1;
                this.s = value;
            }
            if (!other.s.isEmpty()) {
                if (this.t.isEmpty()) {
                    // other's list is shared rather than copied, and the bit is cleared so any
                    // later add copies it first.
                    this.t = other.s;
                    this.r &= -3;
                } else {
                    // Append path: the list is copied first unless this builder owns it, since t
                    // may be shared with a built message. Example: t is a shared [a] and other.s
                    // is [b]; t becomes a new [a, b] and bit 2 is set.
                    if ((this.r & 2) != 2) {
                        this.t = new ArrayList<>(this.t);
                        this.r |= 2;
                    }
                    this.t.addAll(other.s);
                }
            }
            // Field 31 follows the same share-or-copy rule, using bit 4 and list u.
            if (!other.t.isEmpty()) {
                if (this.u.isEmpty()) {
                    this.u = other.t;
                    this.r &= -5;
                } else {
                    if ((this.r & 4) != 4) {
                        this.u = new ArrayList<>(this.u);
                        this.r |= 4;
                    }
                    this.u.addAll(other.t);
                }
            }
            mergeExtensionFields(other);
            // Unknown bytes from both messages are concatenated.
            this.unknownFields = this.unknownFields.concat(other.unknownFields);
            return this;
        }

        @Override
        public AbstractMessageLite.Builder mergeFromAsAbstractBuilder(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            mergeFrom(input, registry);
            return this;
        }

        /**
         * On a parse failure, the partly read message is merged before rethrowing.
         */
        public Constructor.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            // If parsing throws anything other than InvalidProtocolBufferException, partial stays
            // null and nothing is merged before the rethrow.
            Constructor partial = null;
            Constructor parsed;
            try {
                try {
                    parsed = (Constructor) Constructor.PARSER.parsePartialFrom(input, registry);
                } catch (InvalidProtocolBufferException e) {
                    partial = (Constructor) e.unfinishedMessage;
                    throw e;
                }
            } catch (Throwable th) {
                // keep what was read before the failure
                if (partial != null) {
                    mergeFrom(partial);
                }
                throw th;
            }
            if (parsed != null) {
                mergeFrom(parsed);
            }
            return this;
        }

        /**
         * buildPartial builds without checking isInitialized(); build performs that check and throws UninitializedMessageException on failure.
         */
        public Constructor buildPartial() {
            // The message takes unknownFields from the builder; the field values are copied in
            // below.
            Constructor message = new Constructor(this, null);
            int bits = this.r;
            // Only bit 1 carries over into the message's q; bits 2 and 4 track builder ownership
            // and have no meaning on a message.
            int present = (bits & 1) == 1 ? 1 : 0;
            message.r = this.s;
            if ((bits & 2) == 2) {
                // Lists are frozen and their bits cleared, so later merges copy instead of
                // mutating a built message.
                this.t = Collections.unmodifiableList(this.t);
                this.r &= -3;
            }
            message.s = this.t;
            if ((this.r & 4) == 4) {
                this.u = Collections.unmodifiableList(this.u);
                this.r &= -5;
            }
            message.t = this.u;
            message.q = present;
            return message;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            mergeFrom((Constructor) message);
            return this;
        }

        @Override
        public MessageLite.Builder mergeFromAsMessageBuilder(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            mergeFrom(input, registry);
            return this;
        }
    }

    static {
        // This runs after defaultInstance is created, since static initializers run in textual
        // order; until then its lists are null.
        defaultInstance.r = 6;
        defaultInstance.s = Collections.emptyList();
        defaultInstance.t = Collections.emptyList();
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.u;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // The message is invalid if any field-2 element fails isInitialized() or extensionsAreInitialized() fails; the result is
        // cached in u.
        for (int i = 0; i < this.s.size(); i++) {
            if (!this.s.get(i).isInitialized()) {
                this.u = 0;
                return false;
            }
        }
        if (extensionsAreInitialized()) {
            this.u = 1;
            return true;
        }
        this.u = 0;
        return false;
    }

    @Override
    public int getSerializedSize() {
        int i = this.v;
        if (i != -1) {
            return i;
        }
        // Field 1 costs a one-byte tag plus its varint, and a negative value's varint takes ten
        // bytes. Example: r = 6 gives 2.
        int total = (this.q & 1) == 1 ? CodedOutputStream.computeInt32Size(1, this.r) + 0 : 0;
        for (int i2 = 0; i2 < this.s.size(); i2++) {
            total += CodedOutputStream.computeMessageSize(2, this.s.get(i2));
        }
        // i3 sums the values' varints without tags. Example: [1, 300] gives 1 + 2 = 3; with the 4
        // tag bytes added below, the field takes 7.
        int i3 = 0;
        for (int i4 = 0; i4 < this.t.size(); i4++) {
            i3 += CodedOutputStream.computeInt32SizeNoTag(this.t.get(i4).intValue());
        }
        // t.size()*2 counts a two-byte tag per field-31 value, since 248 needs two varint bytes;
        // three values add 6 bytes.
        int size = total + i3 + (this.t.size() * 2) + extensionsSerializedSize();
        // The cached size includes the unknown bytes, so it matches exactly what writeTo emits.
        int size2 = this.unknownFields.size() + size;
        this.v = size2;
        return size2;
    }

    /**
     * Used by buildPartial; the marker argument is not read.
     */
    public Constructor(GeneratedMessageLite.ExtendableBuilder builder, ConstructorAccessTag marker) {
        super(builder);
        this.unknownFields = builder.unknownFields;
    }

    /**
     * Used for defaultInstance. It leaves r at 0 and the lists null; the static block then fills
     * them in.
     */
    public Constructor() {
        this.unknownFields = ByteString.EMPTY;
    }

    public Constructor(CodedInputStream input, ExtensionRegistryLite registry, ConstructorAccessTag marker) throws InvalidProtocolBufferException {
        // The stream constructor starts from the same defaults as defaultInstance.
        this.r = 6;
        this.s = Collections.emptyList();
        this.t = Collections.emptyList();
        ByteString.Output unknownOutput = ByteString.newOutput();
        // Unknown fields are written into this buffer as they are met. The flush below moves the
        // last buffered bytes into unknownOutput before toByteString reads it.
        CodedOutputStream output = CodedOutputStream.newInstance(unknownOutput, 1);
        boolean done = false;
        // bits marks which lists this constructor has replaced with its own ArrayList. Until a bit
        // is set, s and t are the shared empty lists, and adding to those would throw
        // UnsupportedOperationException.
        int bits = 0;
        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    // A tag is field*8 plus the wire type: 8 is field 1 varint, 18 is field 2
                    // length-delimited, 248 is 31*8+0, and 250 is 31*8+2.
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        // field 1
                        this.q |= 1;
                        this.r = input.readRawVarint32();
                    } else if (tag == 18) {
                        // field 2, repeated message
                        if ((bits & 2) != 2) {
                            this.s = new ArrayList<>();
                            bits |= 2;
                        }
                        this.s.add(input.readMessage(ValueParameter.PARSER, registry));
                    } else if (tag == 248) {
                        // field 31, single value
                        if ((bits & 4) != 4) {
                            this.t = new ArrayList<>();
                            bits |= 4;
                        }
                        this.t.add(Integer.valueOf(input.readRawVarint32()));
                    } else if (tag == 250) {
                        // field 31, packed values
                        int limit = input.pushLimit(input.readRawVarint32());
                        // Because of the > 0 test, an empty packed block leaves t as the shared
                        // empty list instead of allocating one.
                        if ((bits & 4) != 4 && input.getBytesUntilLimit() > 0) {
                            this.t = new ArrayList<>();
                            bits |= 4;
                        }
                        // Values are read until getBytesUntilLimit reports nothing left within the declared length.
                        while (input.getBytesUntilLimit() > 0) {
                            this.t.add(Integer.valueOf(input.readRawVarint32()));
                        }
                        // These two lines restore the enclosing limit saved by pushLimit, so
                        // reading resumes past the packed block.
                        input.currentLimit = limit;
                        input.recomputeBufferSizeAfterLimit();
                    } else if (!parseUnknownField(input, output, registry, tag)) {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaching this to the exception lets the builder's mergeFrom merge what was read so
                    // far.
                    e.unfinishedMessage = this;
                    throw e;
                } catch (IOException e2) {
                    // Plain I/O errors are wrapped so that callers see an
                    // InvalidProtocolBufferException that carries the partial message.
                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e2.getMessage());
                    wrapped.unfinishedMessage = this;
                    throw wrapped;
                }
            } catch (Throwable th) {
                // Even on failure, the lists are frozen and unknown bytes captured before
                // rethrowing, so the partial message stays usable.
                if ((bits & 2) == 2) {
                    this.s = Collections.unmodifiableList(this.s);
                }
                if ((bits & 4) == 4) {
                    this.t = Collections.unmodifiableList(this.t);
                }
                try {
                    output.flush();
                } catch (IOException ignored) {
                } finally {
                    this.unknownFields = unknownOutput.toByteString();
                }
                this.extensions.makeImmutable();
                throw th;
            }
        }
        // The normal end repeats the failure path's cleanup: freeze the owned lists, capture the
        // unknown bytes, lock the extensions.
        if ((bits & 2) == 2) {
            this.s = Collections.unmodifiableList(this.s);
        }
        if ((bits & 4) == 4) {
            this.t = Collections.unmodifiableList(this.t);
        }
        try {
            output.flush();
        } catch (IOException ignored) {
        } finally {
            this.unknownFields = unknownOutput.toByteString();
        }
        this.extensions.makeImmutable();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public MessageLite.Builder toBuilder() {
        // The builder starts from this message through mergeFrom, so it shares this message's
        // lists until its first append copies them.
        Constructor.Builder builder = new Constructor.Builder();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public MessageLite.Builder newBuilderForType() {
        // A fresh builder holds only defaults: field 1 unset at 6, and empty lists.
        return new Constructor.Builder();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // getSerializedSize() runs first so that sizes are cached before nested messages are written.
        getSerializedSize();
        GeneratedMessageLite.ExtendableMessage<Constructor>.ExtensionWriter writer = newExtensionWriter();
        // Field 1 is written only when bit 1 of q marks it present, so a default 6 that was never
        // set stays off the wire.
        if ((this.q & 1) == 1) {
            output.writeInt32(1, this.r);
        }
        // Each field-2 element goes out length-delimited under tag 18, with its length prefix
        // taken from the element's size.
        for (int i = 0; i < this.s.size(); i++) {
            output.writeMessage(2, this.s.get(i));
        }
        for (int i2 = 0; i2 < this.t.size(); i2++) {
            // Field 31 is always written unpacked with tag 248, although the parser also accepts
            // the packed form.
            output.writeInt32(31, this.t.get(i2).intValue());
        }
        // extensions below field number 19000
        writer.writeUntil(19000, output);
        // Unknown bytes are written last, after all known fields and extensions.
        output.writeRawBytes(this.unknownFields);
    }
}
