/*
 * Pushes LogEvent values through one TBinaryProtocol over one in-memory buffer, so writes and
 * reads share a single byte stream and must happen in the same order.
 */
package se.kth.livetech.communication.thrift;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TMemoryBuffer;

/**
 * Example: writes three events one after another with TBinaryProtocol into a memory buffer, reads
 * them back and prints them, then shows that an event with an invalid level is refused on write.
 */
public class LogEventExample {
    public static void main(String[] args) throws TException {
        LogEvent[] events = {
            new LogEvent(1000, LogLevel.error, "disk full").setOrigin("storage").setFile("Disk.java").setLine(42),
            new LogEvent(2000, LogLevel.info, "peer connected").setOrigin("network"),
            new LogEvent(3000, LogLevel.debug, "tick"),
        };
        TProtocol protocol = new TBinaryProtocol(new TMemoryBuffer(256));
        for (LogEvent event : events) {
            event.write(protocol);
        }
        // Each read takes bytes from the front of the buffer, so the events come back in the order
        // they were written.
        for (int i = 0; i < events.length; i++) {
            LogEvent read = new LogEvent();
            read.read(protocol);
            System.out.println(read);
        }
        try {
            // Level 9 is not one of the seven valid levels, so write refuses this event with a
            // TException.
            new LogEvent(4000, 9, "bad level").write(protocol);
        } catch (TException e) {
            System.out.println("Refused on write: " + e.getMessage());
        }
    }
}
