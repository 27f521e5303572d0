/*
 * Holds one log record (timestamp, numeric level, message, and optional origin, file and line) and
 * converts it to and from the Thrift wire format through a TProtocol. The three primitive fields
 * record whether they are present in a bit set, while the three strings count as present when they
 * are non-null. Typed getters and setters keep the value and its presence together, and generic
 * accessors keyed by field id dispatch to them. Both read and write call validate, which rejects a
 * level that LogLevel does not list.
 */
package se.kth.livetech.communication.thrift;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class LogEvent implements TBase, Serializable, Cloneable, Comparable<LogEvent> {
    /**
     * These descriptors give each field its wire name, type and id, and the ids 1 to 6 must match
     * the TIME..LINE constants, because read dispatches on the incoming id through those
     * constants.
     */
    private static final TStruct STRUCT_DESC = new TStruct("LogEvent");
    private static final TField TIME_FIELD_DESC = new TField("time", TType.I64, (short)1);
    private static final TField LEVEL_FIELD_DESC = new TField("level", TType.I32, (short)2);
    private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short)3);
    private static final TField ORIGIN_FIELD_DESC = new TField("origin", TType.STRING, (short)4);
    private static final TField FILE_FIELD_DESC = new TField("file", TType.STRING, (short)5);
    private static final TField LINE_FIELD_DESC = new TField("line", TType.I32, (short)6);
    /**
     * Assigning a public primitive field directly bypasses its setter and leaves its presence bit
     * unchanged, so isSetLine, compareTo and write may ignore a directly assigned line.
     */
    public long time;
    public int level;
    public String message;
    public String origin;
    public String file;
    public int line;
    /**
     * These field ids are used by the generic accessors, the read switch and both maps, and each
     * equals the id in the matching TField descriptor.
     */
    public static final int TIME = 1;
    public static final int LEVEL = 2;
    public static final int MESSAGE = 3;
    public static final int ORIGIN = 4;
    public static final int FILE = 5;
    public static final int LINE = 6;
    /**
     * These are bit positions in __isset_bit_vector, one for each primitive field; the string
     * fields need no bit because null already means unset.
     */
    private static final int __TIME_ISSET_ID = 0;
    private static final int __LEVEL_ISSET_ID = 1;
    private static final int __LINE_ISSET_ID = 2;
    // Tracks which primitive fields (time, level, line) have been assigned
    private BitSet __isset_bit_vector = new BitSet(3);
    /**
     * This map is keyed by field id; origin, file and line are OPTIONAL, matching write, which
     * emits them only when present.
     */
    public static final Map<Integer, FieldMetaData> metaDataMap;

    static {
        metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {
            {
                put(TIME, new FieldMetaData("time", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I64)));
                put(LEVEL, new FieldMetaData("level", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I32)));
                put(MESSAGE, new FieldMetaData("message", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
                put(ORIGIN, new FieldMetaData("origin", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
                put(FILE, new FieldMetaData("file", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
                put(LINE, new FieldMetaData("line", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I32)));
            }
        });
        // Registering the map lets library code look up this struct's field metadata by its class.
        FieldMetaData.addStructMetaDataMap(LogEvent.class, (Map)metaDataMap);
    }

    /**
     * This map translates a field name to its id, for example "line" to 6, for use with the
     * int-based accessors.
     */
    public static final Map<String, Integer> fieldNameMap;

    static {
        // Each brace block is a separate instance initializer of the anonymous HashMap subclass,
        // and they run in order, so all six entries are present before the map is wrapped.
        fieldNameMap = Collections.unmodifiableMap(new HashMap<String, Integer>() {
            { put("time", TIME); }
			{ put("level", LEVEL); }
			{ put("message", MESSAGE); }
			{ put("origin", ORIGIN); }
			{ put("file", FILE); }
			{ put("line", LINE); }
        });
    }

    /**
     * A new object has no presence bits set and null strings, so time, level and line read as 0
     * while their isSet methods return false.
     */
    public LogEvent() {}

    /**
     * Message is not given a flag here because its presence follows from the value, so passing
     * null leaves it unset.
     */
    public LogEvent(long time, int level, String message) {
        this();
        this.time = time;
        setTimeIsSet(true);
        this.level = level;
        setLevelIsSet(true);
        this.message = message;
    }

    /**
     * Clearing and then OR-ing copies all three presence bits exactly. The primitives are copied
     * whatever their flags, and the strings share the other object's immutable String references,
     * so later changes to either object do not affect the other.
     */
    public LogEvent(LogEvent other) {
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.time = other.time;
        this.level = other.level;
        if (other.isSetMessage()) {
            this.message = other.message;
        }
        if (other.isSetOrigin()) {
            this.origin = other.origin;
        }
        if (other.isSetFile()) {
            this.file = other.file;
        }
        this.line = other.line;
    }

    public LogEvent deepCopy() {
        return new LogEvent(this);
    }

    /**
     * Produces the same copy as deepCopy.
     */
    @Deprecated
    public LogEvent clone() {
        return new LogEvent(this);
    }

    public long getTime() {
        return this.time;
    }

    /**
     * Setters return this so calls can be chained, as in new
     * LogEvent().setTime(5).setLevel(LogLevel.info).
     */
    public LogEvent setTime(long time) {
        this.time = time;
        setTimeIsSet(true);
        return this;
    }

    /**
     * Only the flag is cleared, and getTime still returns the previous value.
     */
    public void unsetTime() {
        __isset_bit_vector.clear(__TIME_ISSET_ID);
    }

    public boolean isSetTime() {
        return __isset_bit_vector.get(__TIME_ISSET_ID);
    }

    public void setTimeIsSet(boolean value) {
        __isset_bit_vector.set(__TIME_ISSET_ID, value);
    }

    public int getLevel() {
        return this.level;
    }

    public LogEvent setLevel(int level) {
        this.level = level;
        setLevelIsSet(true);
        return this;
    }

    public void unsetLevel() {
        __isset_bit_vector.clear(__LEVEL_ISSET_ID);
    }

    public boolean isSetLevel() {
        return __isset_bit_vector.get(__LEVEL_ISSET_ID);
    }

    public void setLevelIsSet(boolean value) {
        __isset_bit_vector.set(__LEVEL_ISSET_ID, value);
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Passing null here has the same effect as unsetMessage, because presence is a null test.
     */
    public LogEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public void unsetMessage() {
        this.message = null;
    }

    public boolean isSetMessage() {
        return this.message != null;
    }

    /**
     * Passing true does nothing, because a message becomes present only through a non-null value.
     */
    public void setMessageIsSet(boolean value) {
        if (!value) {
            this.message = null;
        }
    }

    public String getOrigin() {
        return this.origin;
    }

    public LogEvent setOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public void unsetOrigin() {
        this.origin = null;
    }

    public boolean isSetOrigin() {
        return this.origin != null;
    }

    public void setOriginIsSet(boolean value) {
        if (!value) {
            this.origin = null;
        }
    }

    public String getFile() {
        return this.file;
    }

    public LogEvent setFile(String file) {
        this.file = file;
        return this;
    }

    public void unsetFile() {
        this.file = null;
    }

    public boolean isSetFile() {
        return this.file != null;
    }

    public void setFileIsSet(boolean value) {
        if (!value) {
            this.file = null;
        }
    }

    public int getLine() {
        return this.line;
    }

    public LogEvent setLine(int line) {
        this.line = line;
        setLineIsSet(true);
        return this;
    }

    public void unsetLine() {
        __isset_bit_vector.clear(__LINE_ISSET_ID);
    }

    public boolean isSetLine() {
        return __isset_bit_vector.get(__LINE_ISSET_ID);
    }

    public void setLineIsSet(boolean value) {
        __isset_bit_vector.set(__LINE_ISSET_ID, value);
    }

    /**
     * The value must be the boxed type for the field: a Long for TIME and an Integer for LEVEL and
     * LINE. Passing an Integer for TIME throws ClassCastException. A null value unsets the field,
     * and an id outside 1 to 6 reaches the throw below.
     */
    public void setFieldValue(int fieldID, Object value) {
		switch (fieldID) {
		case LogEvent.TIME:
			if (value == null) {
				unsetTime();
			} else {
				setTime(((Long) value).longValue());
			}
			return;

		case LogEvent.LEVEL:
			if (value == null) {
				unsetLevel();
			} else {
				setLevel(((Integer) value).intValue());
			}
			return;

		case LogEvent.MESSAGE:
			if (value == null) {
				unsetMessage();
			} else {
				setMessage((String) value);
			}
			return;

		case LogEvent.ORIGIN:
			if (value == null) {
				unsetOrigin();
			} else {
				setOrigin((String) value);
			}
			return;

		case LogEvent.FILE:
			if (value == null) {
				unsetFile();
			} else {
				setFile((String) value);
			}
			return;

		case LogEvent.LINE:
			if (value == null) {
				unsetLine();
			} else {
				setLine(((Integer) value).intValue());
			}
			return;

		}
		throw new IllegalArgumentException("Field " + fieldID
				+ " doesn't exist!");
	}

    /**
     * The stored value is returned boxed whether or not the field is present, so an unset line
     * still yields an Integer (0 on a fresh object).
     */
    public Object getFieldValue(int fieldID) {
        switch (fieldID) {
            case LogEvent.TIME: return getTime();
            case LogEvent.LEVEL: return getLevel();
            case LogEvent.MESSAGE: return getMessage();
            case LogEvent.ORIGIN: return getOrigin();
            case LogEvent.FILE: return getFile();
            case LogEvent.LINE: return getLine();
        }
        throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }

    public boolean isSet(int fieldID) {
        switch (fieldID) {
            case LogEvent.TIME: return isSetTime();
            case LogEvent.LEVEL: return isSetLevel();
            case LogEvent.MESSAGE: return isSetMessage();
            case LogEvent.ORIGIN: return isSetOrigin();
            case LogEvent.FILE: return isSetFile();
            case LogEvent.LINE: return isSetLine();
        }
        throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }

    /**
     * These overloads resolve the enum to its numeric id and reuse the int-based switch.
     */
    public void setFieldValue(TFieldIdEnum field, Object value) {
        setFieldValue(field.getThriftFieldId(), value);
    }

    public Object getFieldValue(TFieldIdEnum field) {
        return getFieldValue(field.getThriftFieldId());
    }

    public boolean isSet(TFieldIdEnum field) {
        return isSet(field.getThriftFieldId());
    }

    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof LogEvent)
            return equals((LogEvent)that);
        return false;
    }

    /**
     * Time and level are compared by value alone. For the other fields, a field present on only
     * one side makes the objects unequal, and values are compared only when both sides have the
     * field.
     */
    public boolean equals(LogEvent that) {
        if (that == null)
            return false;
        // time and level are required fields and always count as present
        boolean this_present_time = true;
        boolean that_present_time = true;
        if (this_present_time || that_present_time) {
            if (!(this_present_time && that_present_time))
                return false;
            if (this.time != that.time)
                return false;
        }
        boolean this_present_level = true;
        boolean that_present_level = true;
        if (this_present_level || that_present_level) {
            if (!(this_present_level && that_present_level))
                return false;
            if (this.level != that.level)
                return false;
        }
        boolean this_present_message = isSetMessage();
        boolean that_present_message = that.isSetMessage();
        if (this_present_message || that_present_message) {
            if (!(this_present_message && that_present_message))
                return false;
            if (!this.message.equals(that.message))
                return false;
        }
        boolean this_present_origin = isSetOrigin();
        boolean that_present_origin = that.isSetOrigin();
        if (this_present_origin || that_present_origin) {
            if (!(this_present_origin && that_present_origin))
                return false;
            if (!this.origin.equals(that.origin))
                return false;
        }
        boolean this_present_file = isSetFile();
        boolean that_present_file = that.isSetFile();
        if (this_present_file || that_present_file) {
            if (!(this_present_file && that_present_file))
                return false;
            if (!this.file.equals(that.file))
                return false;
        }
        boolean this_present_line = isSetLine();
        boolean that_present_line = that.isSetLine();
        if (this_present_line || that_present_line) {
            if (!(this_present_line && that_present_line))
                return false;
            if (this.line != that.line)
                return false;
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    public int compareTo(LogEvent other) {
        if (!getClass().equals(other.getClass()))
            return getClass().getName().compareTo(other.getClass().getName());
        int lastComparison = 0;
        lastComparison = Boolean.valueOf(isSetTime()).compareTo(Boolean.valueOf(other.isSetTime()));
        if (lastComparison != 0)
            return lastComparison;
        lastComparison = TBaseHelper.compareTo(this.time, other.time);
        if (lastComparison != 0)
            return lastComparison;
        lastComparison = Boolean.valueOf(isSetLevel()).compareTo(Boolean.valueOf(other.isSetLevel()));
        if (lastComparison != 0)
            return lastComparison;
        lastComparison = TBaseHelper.compareTo(this.level, other.level);
        if (lastComparison != 0)
            return lastComparison;
        lastComparison = Boolean.valueOf(isSetMessage()).compareTo(Boolean.valueOf(other.isSetMessage()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetMessage()) {
            lastComparison = TBaseHelper.compareTo(this.message, other.message);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetOrigin()).compareTo(Boolean.valueOf(other.isSetOrigin()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetOrigin()) {
            lastComparison = TBaseHelper.compareTo(this.origin, other.origin);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetFile()).compareTo(Boolean.valueOf(other.isSetFile()));
        if (lastComparison != 0)
            return lastComparison;
        if (isSetFile()) {
            lastComparison = TBaseHelper.compareTo(this.file, other.file);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetLine()).compareTo(Boolean.valueOf(other.isSetLine()));
        if (lastComparison != 0)
            return lastComparison;
        lastComparison = TBaseHelper.compareTo(this.line, other.line);
        if (lastComparison != 0)
            return lastComparison;
        return 0;
    }

    /**
     * The loop runs until the STOP marker. A field whose id is unknown or whose type does not
     * match is consumed with skip and ignored. Fields absent from the input keep whatever this
     * object held before.
     */
    public void read(TProtocol iprot)
            throws TException {
        TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP)
                break;
            switch (field.id) {
                case TIME:
                    if (field.type == TType.I64) {
                        this.time = iprot.readI64();
                        setTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case LEVEL:
                    if (field.type == TType.I32) {
                        this.level = iprot.readI32();
                        setLevelIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case MESSAGE:
                    if (field.type == TType.STRING) {
                        this.message = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case ORIGIN:
                    if (field.type == TType.STRING) {
                        this.origin = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case FILE:
                    if (field.type == TType.STRING) {
                        this.file = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case LINE:
                    if (field.type == TType.I32) {
                        this.line = iprot.readI32();
                        setLineIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // Validation runs after the whole struct has been consumed, so a level such as 7 throws a
        // TProtocolException only once the input has been read.
        validate();
    }

    public void write(TProtocol oprot) throws TException {
        // Validating first means an invalid level throws before anything is written to oprot.
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // Time and level are written unconditionally, even when their flags are clear, so a fresh
        // object sends 0 for both.
        oprot.writeFieldBegin(TIME_FIELD_DESC);
        oprot.writeI64(this.time);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(LEVEL_FIELD_DESC);
        oprot.writeI32(this.level);
        oprot.writeFieldEnd();
        // Message needs only a non-null check, because that is its presence test.
        if (this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        if ((this.origin != null) && (isSetOrigin())) {
            oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
            oprot.writeString(this.origin);
            oprot.writeFieldEnd();
        }
        if ((this.file != null) && (isSetFile())) {
            oprot.writeFieldBegin(FILE_FIELD_DESC);
            oprot.writeString(this.file);
            oprot.writeFieldEnd();
        }
        // Line depends on its bit, so a value assigned to the public field without setLineIsSet is
        // not written.
        if (isSetLine()) {
            oprot.writeFieldBegin(LINE_FIELD_DESC);
            oprot.writeI32(this.line);
            oprot.writeFieldEnd();
        }
        // The stop marker is what ends the field loop in read.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * For example, time 10, level 4 and message "x" with nothing else set give "LogEvent(time:10,
     * level:warning (4), message:x)".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("LogEvent(");
        boolean first = true;

        sb.append("time:");
        sb.append(this.time);
        // Because first is false from here on, every later field is preceded by ", ".
        first = false;
        if (!first) sb.append(", ");
        sb.append("level:");
        // The symbolic name wraps the number only when LogLevel knows the value, so an unknown
        // level 9 prints as just "level:9".
        String logLevelString = LogLevel.VALUES_TO_NAMES.get(Integer.valueOf(this.level));
        if (logLevelString != null) {
            sb.append(logLevelString);
            sb.append(" (");
        }
        sb.append(this.level);
        if (logLevelString != null) {
            sb.append(")");
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("message:");
        if (this.message == null) {
            sb.append("null");
        } else {
            sb.append(this.message);
        }
        first = false;
        // Origin, file and line appear only when present, whereas time, level and message are
        // always printed.
        if (isSetOrigin()) {
            if (!first) sb.append(", ");
            sb.append("origin:");
            if (this.origin == null) {
                sb.append("null");
            } else {
                sb.append(this.origin);
            }
            first = false;
        }
        if (isSetFile()) {
            if (!first) sb.append(", ");
            sb.append("file:");
            if (this.file == null) {
                sb.append("null");
            } else {
                sb.append(this.file);
            }
            first = false;
        }
        if (isSetLine()) {
            if (!first) sb.append(", ");
            sb.append("line:");
            sb.append(this.line);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only level is checked, and only when its flag is set; the other fields accept any value.
     */
    public void validate() throws TException {
        if ((isSetLevel()) && (!LogLevel.VALID_VALUES.contains(this.level)))
            throw new TProtocolException("The field 'level' has been assigned the invalid value " + this.level);
    }
}
