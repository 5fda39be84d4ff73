/*
 * Encodes network payloads into a Netty-backed buffer, decodes them back and compares the results
 * by record equality.
 */
package talnetro.shinyrampmod.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.netty.buffer.Unpooled;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_9129;

class TaskStatePayloadTest {

    @Test
    void stateRoundTripsThroughTheCodec() {
        // The accented item id, the fractional distance 4999.5 and a task with no challenges must
        // all survive the round trip unchanged.
        TaskStatePayload sent = new TaskStatePayload(12.5, 3, List.of(
                new TaskStatePayload.TaskEntry(true, List.of(new TaskStatePayload.ChallengeEntry(300, 4999.5, List.of("cobblemon:poké_ball", "fire")))),
                new TaskStatePayload.TaskEntry(false, List.of())));
        class_9129 buf = new class_9129(Unpooled.buffer());
        TaskStatePayload.CODEC.encode(buf, sent);
        assertEquals(sent, TaskStatePayload.CODEC.decode(buf));
    }

    @Test
    void openRequestDecodesToItsSingleInstance() {
        class_9129 buf = new class_9129(Unpooled.buffer());
        // The decoder returns the shared INSTANCE rather than a new object.
        OpenTasksPayload.CODEC.encode(buf, new OpenTasksPayload());
        assertSame(OpenTasksPayload.INSTANCE, OpenTasksPayload.CODEC.decode(buf));
    }
}
