/*
 * Exercises the generated LogEvent struct and its LogLevel constants through the Thrift binary
 * wire format. Events go through round trips with TSerializer and TDeserializer, hand-built byte
 * streams are fed to read, and the field ids that reach the wire are inspected. The helpers
 * serialize, roundTrip and fieldIds form the shared path: a test builds an event, pushes it
 * through one of them, and asserts on the result or on the raw ids. Every test makes its own
 * buffers, so no state is shared between tests.
 */
package se.kth.livetech.communication.thrift;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;

public class LogEventTest {
    /**
     * The no-argument TSerializer writes with the binary protocol, which is why fieldIds can parse
     * its output with TBinaryProtocol.
     */
    private static byte[] serialize(LogEvent event) throws TException {
        return new TSerializer().serialize(event);
    }

    /**
     * Decodes into a new empty event, so every field the result reports as set came from the
     * bytes.
     */
    private static LogEvent roundTrip(LogEvent event) throws TException {
        LogEvent read = new LogEvent();
        new TDeserializer().deserialize(read, serialize(event));
        return read;
    }

    /** The field ids that the bytes of one struct carry, in wire order. */
    private static List<Short> fieldIds(byte[] bytes) throws TException {
        // The buffer is filled first and then read from the front. Only top-level ids are
        // collected, because skip consumes each value whole, nested or not.
        TMemoryBuffer buffer = new TMemoryBuffer(bytes.length);
        buffer.write(bytes);
        TProtocol protocol = new TBinaryProtocol(buffer);
        List<Short> ids = new ArrayList<Short>();
        protocol.readStructBegin();
        // The loop ends at the STOP marker that closes the struct; for example, bytes holding
        // fields 1 and 2 and then STOP give [1, 2].
        for (TField field = protocol.readFieldBegin(); field.type != TType.STOP; field = protocol.readFieldBegin()) {
            ids.add(field.id);
            TProtocolUtil.skip(protocol, field.type);
        }
        return ids;
    }

    @Test
    public void buildAndChangeAnEvent() throws TException {
        LogEvent event = new LogEvent(5, LogLevel.warning, "m").setTime(6).setLevel(LogLevel.error)
                .setMessage("n").setOrigin("o").setFile("f").setLine(7);
        event.unsetFile();
        // Clearing only the flag keeps the stored 7, so setting the flag back a few lines down
        // brings back line:7 without calling setLine.
        event.setLineIsSet(false);
        assertFalse(event.isSetFile());
        assertFalse(event.isSetLine());
        event.setLineIsSet(true);
        // File stays unset, so the decoded text has no file entry.
        assertEquals("LogEvent(time:6, level:error (5), message:n, origin:o, line:7)", roundTrip(event).toString());
    }

    @Test
    public void copiesAreIndependentAndKeepWhichFieldsAreSet() throws TException {
        LogEvent original = new LogEvent(5, LogLevel.info, "m").setLine(3);
        original.unsetLevel();
        // All three ways of copying must keep the unset level and the set line, and must give
        // byte-identical output.
        for (LogEvent copy : new LogEvent[] {new LogEvent(original), original.deepCopy(), original.clone()}) {
            assertFalse(copy.isSetLevel());
            assertTrue(copy.isSetLine());
            assertArrayEquals(serialize(original), serialize(copy));
            // Each copy is changed afterwards; the asserts after the loop prove the original
            // shares none of that state.
            copy.setOrigin("o").setLevel(LogLevel.error);
        }
        assertFalse(original.isSetOrigin());
        assertFalse(original.isSetLevel());
    }

    @Test
    public void writeThenReadGivesTheSameEvent() throws TException {
        LogEvent event = new LogEvent(5, LogLevel.critical, "m").setOrigin("o").setFile("f").setLine(7);
        // With every field set, ids 1 to 6 go out in ascending order.
        assertEquals(Arrays.asList((short)1, (short)2, (short)3, (short)4, (short)5, (short)6), fieldIds(serialize(event)));
        assertEquals(event.toString(), roundTrip(event).toString());
    }

    @Test
    public void optionalFieldsAreNotWrittenWhenUnset() throws TException {
        LogEvent event = new LogEvent(5, LogLevel.info, null).setOrigin("o").setFile("f").setLine(7);
        event.unsetOrigin();
        event.unsetFile();
        event.unsetLine();
        // Id 1 stays on the wire even after unsetTime, while the null message drops id 3, so only
        // time and level are written.
        event.unsetTime();
        assertEquals(Arrays.asList((short)1, (short)2), fieldIds(serialize(event)));
    }

    @Test
    public void invalidLevelIsRefusedBeforeAnyByteIsWritten() {
        TMemoryBuffer buffer = new TMemoryBuffer(64);
        try {
            // Level 7 is one past critical (6), so validation throws before the struct is begun.
            new LogEvent(5, 7, "m").write(new TBinaryProtocol(buffer));
            fail();
        } catch (TException expected) {
            assertTrue(expected instanceof TProtocolException);
        }
        // An empty buffer proves the check runs ahead of any protocol write.
        assertEquals(0, buffer.length());
    }

    @Test
    public void readTakesFieldsByIdInAnyOrder() throws TException {
        TMemoryBuffer buffer = new TMemoryBuffer(64);
        TProtocol out = new TBinaryProtocol(buffer);
        // Fields go out in reverse id order. The binary protocol writes nothing for field and
        // struct ends, so STOP alone closes the struct.
        out.writeStructBegin(new TStruct("LogEvent"));
        out.writeFieldBegin(new TField("line", TType.I32, (short)6));
        out.writeI32(7);
        out.writeFieldBegin(new TField("message", TType.STRING, (short)3));
        out.writeString("m");
        out.writeFieldBegin(new TField("level", TType.I32, (short)2));
        out.writeI32(LogLevel.notice);
        out.writeFieldBegin(new TField("time", TType.I64, (short)1));
        out.writeI64(5);
        out.writeFieldStop();
        LogEvent read = new LogEvent();
        read.read(new TBinaryProtocol(buffer));
        assertEquals("LogEvent(time:5, level:notice (3), message:m, line:7)", read.toString());
    }

    @Test
    public void unknownIdsAndWrongWireTypesAreSkippedAndLeaveFieldsUnset() throws TException {
        TMemoryBuffer buffer = new TMemoryBuffer(64);
        TProtocol out = new TBinaryProtocol(buffer);
        out.writeStructBegin(new TStruct("LogEvent"));
        // Id 1 sent as a string, the unknown id 9 and origin sent as I32 are each skipped by read,
        // so level is the only field that ends up set.
        out.writeFieldBegin(new TField("time", TType.STRING, (short)1));
        out.writeString("not a time");
        out.writeFieldBegin(new TField("extra", TType.I64, (short)9));
        out.writeI64(1);
        out.writeFieldBegin(new TField("origin", TType.I32, (short)4));
        out.writeI32(2);
        out.writeFieldBegin(new TField("level", TType.I32, (short)2));
        out.writeI32(LogLevel.spam);
        out.writeFieldStop();
        LogEvent read = new LogEvent();
        read.read(new TBinaryProtocol(buffer));
        assertFalse(read.isSetTime());
        assertFalse(read.isSetOrigin());
        assertTrue(read.isSetLevel());
    }

    @Test
    public void invalidLevelIsRefusedOnReadAfterTheStructIsConsumed() throws TException {
        TMemoryBuffer buffer = new TMemoryBuffer(64);
        TProtocol protocol = new TBinaryProtocol(buffer);
        LogEvent invalid = new LogEvent(5, 9, "m").setLine(1);
        // Unsetting the level lets write go through even though 9 is still stored.
        invalid.unsetLevel();
        invalid.write(protocol);
        new LogEvent(6, LogLevel.debug, "next").write(protocol);
        try {
            new LogEvent().read(protocol);
            fail();
        } catch (TProtocolException expected) {
        }
        // This read succeeding shows that the failed read still consumed the first struct up to
        // its STOP before throwing.
        LogEvent next = new LogEvent();
        next.read(protocol);
        assertEquals("next", next.getMessage());
    }

    @Test
    public void genericFieldAccessById() throws TException {
        LogEvent event = new LogEvent();
        // fieldNameMap turns names into ids. Values must be boxed to the field's type, hence 5L
        // for the i64 time.
        event.setFieldValue(LogEvent.fieldNameMap.get("time"), 5L);
        event.setFieldValue(LogEvent.fieldNameMap.get("level"), LogLevel.warning);
        event.setFieldValue(LogEvent.fieldNameMap.get("file"), "f");
        event.setFieldValue(LogEvent.fieldNameMap.get("line"), 7);
        LogEvent read = roundTrip(event);
        assertTrue(read.isSet(LogEvent.FILE));
        assertFalse(read.isSet(LogEvent.ORIGIN));
        assertEquals("f", read.getFieldValue(LogEvent.FILE));
        // getFieldValue returns a boxed Integer, which equals the boxed 7.
        assertEquals(7, read.getFieldValue(LogEvent.LINE));
        // The static metadata map is the same instance that FieldMetaData holds for the class.
        assertSame(LogEvent.metaDataMap, FieldMetaData.getStructMetaDataMap(LogEvent.class));
    }

    @Test
    public void nullUnsetsAndUnknownIdsAreRefused() throws TException {
        LogEvent event = new LogEvent(5, LogLevel.info, "m").setLine(7);
        // A null value unsets the field; with line and message gone, only ids 1 and 2 remain on
        // the wire.
        event.setFieldValue(LogEvent.LINE, null);
        event.setFieldValue(LogEvent.MESSAGE, null);
        assertEquals(Arrays.asList((short)1, (short)2), fieldIds(serialize(event)));
        try {
            // Ids 7 and 0 lie outside 1 to 6, so each generic accessor throws.
            event.setFieldValue(7, "x");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            event.getFieldValue(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            event.isSet(7);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void equalEventsHaveEqualHashCodes() throws TException {
        LogEvent event = new LogEvent(5, LogLevel.info, "m").setOrigin("o");
        LogEvent read = roundTrip(event);
        assertEquals(event, read);
        assertEquals(event.hashCode(), read.hashCode());
        // setOrigin changes the decoded event and returns it, so origin p is compared against o.
        assertNotEquals(event, read.setOrigin("p"));
        // Origin set on one side and unset on the other also makes the events unequal.
        assertNotEquals(event, new LogEvent(5, LogLevel.info, "m"));
    }

    @Test
    public void equalsAlwaysComparesTimeAndLevelButIgnoresAnUnsetLine() {
        LogEvent a = new LogEvent(5, LogLevel.info, "m").setLine(1);
        LogEvent b = new LogEvent(5, LogLevel.info, "m").setLine(2);
        assertNotEquals(a, b);
        a.unsetLine();
        b.unsetLine();
        assertEquals(a, b);
        // Both times are unset but hold 5 and 6, and the events still differ, so equals compares
        // the time value whatever its flag.
        a.unsetTime();
        b.setTime(6).unsetTime();
        assertNotEquals(a, b);
        // Level works the same way: a stored info (2) against an unset error (5) still differs.
        b.setTime(5).setLevel(LogLevel.error).unsetLevel();
        assertNotEquals(a, b);
    }

    @Test
    public void sortsByTimeThenLevelWithUnsetBeforeSet() throws TException {
        LogEvent withOrigin = new LogEvent(2, LogLevel.info, "m").setOrigin("o");
        LogEvent withoutOrigin = new LogEvent(2, LogLevel.info, "m");
        LogEvent later = new LogEvent(3, LogLevel.spam, null);
        LogEvent higher = new LogEvent(2, LogLevel.error, "m").setFile("f");
        LogEvent first = new LogEvent(1, LogLevel.critical, null);
        List<LogEvent> events = new ArrayList<LogEvent>(Arrays.asList(later, withOrigin, higher, first, withoutOrigin));
        Collections.sort(events);
        // Expected order: time 1 first, then at time 2 info without origin, info with origin and
        // error (5), then time 3. The two info events tie on time, level and message, so origin
        // being unset puts one first.
        assertEquals(Arrays.asList(first, withoutOrigin, withOrigin, higher, later), events);
        // The compare gives zero for an event and its decoded copy.
        assertEquals(0, first.compareTo(roundTrip(first)));
    }

    @Test
    public void toStringShowsOptionalFieldsOnlyWhenSet() throws TException {
        LogEvent event = new LogEvent(5, LogLevel.warning, "m").setOrigin("o").setLine(3);
        event.unsetLine();
        assertEquals("LogEvent(time:5, level:warning (4), message:m, origin:o)", roundTrip(event).toString());
        // A level with no name prints as the bare number, and a null message prints as null.
        assertEquals("LogEvent(time:5, level:9, message:null)", new LogEvent(5, 9, null).toString());
    }

    @Test
    public void onlyTheSevenLevelsAreValid() throws TException {
        int[] levels = {LogLevel.spam, LogLevel.debug, LogLevel.info, LogLevel.notice, LogLevel.warning,
                LogLevel.error, LogLevel.critical};
        String[] names = {"spam", "debug", "info", "notice", "warning", "error", "critical"};
        for (int i = 0; i < levels.length; i++) {
            // The level constants run 0 to 6 in severity order, matching their index here.
            assertEquals(i, levels[i]);
            assertEquals(names[i], LogLevel.VALUES_TO_NAMES.get(levels[i]));
            assertTrue(LogLevel.VALID_VALUES.contains(levels[i]));
            assertEquals(levels[i], roundTrip(new LogEvent(0, levels[i], "m")).getLevel());
        }
        assertEquals(7, LogLevel.VALUES_TO_NAMES.size());
        assertFalse(LogLevel.VALID_VALUES.contains(-1));
        LogEvent event = new LogEvent(0, 7, "m");
        try {
            event.validate();
            fail();
        } catch (TProtocolException expected) {
        }
        // Validation passes once the level is unset, even with 7 still stored.
        event.unsetLevel();
        event.validate();
    }
}
