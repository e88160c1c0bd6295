/*
 * Implements ProtoSchema over a message's unknownFields set: merge goes through SchemaHelpers with
 * the handler, equality and hashing compare that set, and serializedSize sums a per-entry size
 * once and memoizes it in the set. newInstance creates messages from the delegate.
 */
package unnamed;

public final class UnknownFieldsSchema implements ProtoSchema {
  public final UnknownFieldsHandler scope;
  public final ExtensionSchema fieldMeta;
  public final MessageBase delegate;

  public UnknownFieldsSchema(UnknownFieldsHandler schema, ExtensionSchema fieldMeta, MessageBase delegate) {
    this.scope = schema;
    // Fails construction with a NullPointerException when fieldMeta is null, rather than at first
    // use.
    fieldMeta.getClass();  // null check
    this.fieldMeta = fieldMeta;
    this.delegate = delegate;
  }

  @Override
  public void merge(Object target, Object source) {
    SchemaHelpers.mergeUnknown(this.scope, target, source);
  }

  @Override
  public void makeImmutable(Object message) {
    this.scope.getClass();
    UnknownFieldSet fields = ((ProtoMessage) message).unknownFields;
    if (fields.mutable) {
      fields.mutable = false;
    }

    this.fieldMeta.getClass();
    MiscUtils.assertNull(message);
    throw null;
  }

  @Override
  public boolean isInitialized(Object message) {
    this.fieldMeta.getClass();
    MiscUtils.assertNull(message);
    throw null;
  }

  @Override
  public boolean contentEquals(ProtoMessage protoA, ProtoMessage protoB) {
    this.scope.getClass();
    return protoA.unknownFields.equals(protoB.unknownFields);
  }

  @Override
  public void mergeFrom(Object message, InputReader reader, ExtensionRegistry registry) {
    this.scope.getClass();
    UnknownFieldsHandler.fieldsOf(message);
    this.fieldMeta.getClass();
    message.getClass();
    throw new ClassCastException();
  }

  @Override
  public int contentHash(ProtoMessage proto) {
    this.scope.getClass();
    return proto.unknownFields.hashCode();
  }

  @Override
  public int serializedSize(ProtoMessage proto) {
    this.scope.getClass();
    UnknownFieldSet fields = proto.unknownFields;
    // Any value other than -1 is returned as is, so whatever changes the set must reset
    // memoizedSize to -1, or a stale size is reported.
    int cachedSize = fields.memoizedSize;
    // -1 means the size has not been computed yet
    if (cachedSize != -1) {
      return cachedSize;
    }

    int totalSize = 0;
    int count = fields.count;

    for (int i = 0; i < count; i++) {
      int tag = fields.tags[i];
      // Drops the three wire-type bits: tag 26 gives field number 3.
      int fieldNumber = tag >>> 3;
      Object value = fields.values[i];

      // Each entry is sized as a message-set item: start and end group tags for field 1, a field 2
      // tag with the field number as a varint, and the value as bytes under field 3. If each tag
      // takes one byte, field number 100 adds 2 + 1 + 1 = 4 bytes before the payload.
      int lenStartGroup = WireSizes.tagSize(1) * 2;
      int lenFieldHeaders = WireSizes.tagSize(2) + WireSizes.varintSize(fieldNumber);
      int lenField3 = WireSizes.bytesSize(3, (ByteData) value);

      totalSize += lenStartGroup + lenFieldHeaders + lenField3;
    }

    fields.memoizedSize = totalSize;
    return totalSize;
  }

  @Override
  public void writeTo(Object message, OutputWriter writer) {
    this.fieldMeta.getClass();
    MiscUtils.assertNull(message);
    throw null;
  }

  @Override
  public ProtoMessage newInstance() {
    if (this.delegate instanceof ProtoMessage) {
      return ((ProtoMessage) this.delegate).newMutableInstance();
    } else {
      ProtoBuilder builder = (ProtoBuilder) ((ProtoMessage) this.delegate).dynamicMethod(5);
      return builder.build();
    }
  }
}
